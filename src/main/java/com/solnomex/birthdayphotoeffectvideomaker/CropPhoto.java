/*
 * Decodes the image whose URI arrives as the Intent data and cuts the largest centred region with
 * the display's width-to-height ratio. It shows that region and stores it in the static cropped
 * field; Done opens MainActivity, which reads that field. A failed decode shows a toast and closes
 * the screen, leaving cropped as it was.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Cuts the picked image to the shape of the frame that MainActivity fills (the display's aspect
 * ratio, centred) and keeps it in cropped for MainActivity.
 */
public class CropPhoto extends AppCompatActivity {
    public static Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);
        Point screen = new Point();
        getWindowManager().getDefaultDisplay().getSize(screen);
        Bitmap picked;
        try {
            picked = decode(screen);
        } catch (IOException e) {
            picked = null;
        }
        if (picked == null) {
            Toast.makeText(this, "Cannot open this photo", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int width = picked.getWidth();
        int height = picked.getHeight();
        // Compares the picture's ratio with the screen's by cross-multiplying in long. Example: a
        // 3000x2000 picture on a 1080x1920 screen gives 5,760,000 > 2,160,000, so it is too wide;
        // width becomes 2000*1080/1920 = 1125 and all 2000 rows are kept.
        if ((long) width * screen.y > (long) height * screen.x) {
            width = height * screen.x / screen.y;
        } else {
            height = width * screen.y / screen.x;
        }
        // The offsets centre the cut: in the example above, (3000-1125)/2 = 937 columns are
        // dropped on the left.
        cropped = Bitmap.createBitmap(picked, (picked.getWidth() - width) / 2, (picked.getHeight() - height) / 2, width, height);
        ((ImageView) findViewById(R.id.cropImage)).setImageBitmap(cropped);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CropPhoto.this, MainActivity.class));
                finish();
            }
        });
    }

    /** Decodes the picked image, halved until it is no more than twice the screen's size. */
    private Bitmap decode(Point screen) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size. The stream is opened a second time for the real
        // decode because the first one has been consumed.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= screen.x
                && options.outHeight / (options.inSampleSize * 2) >= screen.y) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
