/*
 * Starts the gallery's pick action for an image. When a result with this request code comes back
 * OK with a URI, it opens CropPhoto with that URI as its Intent data, which CropPhoto decodes. A
 * cancelled pick changes nothing and leaves this screen open.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Opens the system's image picker; a picked image goes on to CropPhoto. */
public class SelectPhoto extends AppCompatActivity {
    private static final int REQUEST_PICK_IMAGE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code keeps results of other requests from being taken for a picked photo.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, CropPhoto.class).setData(data.getData()));
        }
    }
}
