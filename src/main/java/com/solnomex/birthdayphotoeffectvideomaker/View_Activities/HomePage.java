/*
 * The launcher screen shows the app name, adds the start app wall's view, sends Start to
 * SelectPhoto and sends My Creations to MyCreations. On creation it asks for storage access while
 * PermissionModelUtil reports that access is still needed. When the answer grants it,
 * onRequestPermissionsResult makes the app's external folder if it is absent.
 */
package com.solnomex.birthdayphotoeffectvideomaker.View_Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.solnomex.birthdayphotoeffectvideomaker.Appwall_Utils;
import com.solnomex.birthdayphotoeffectvideomaker.MyCreations;
import com.solnomex.birthdayphotoeffectvideomaker.R;
import com.solnomex.birthdayphotoeffectvideomaker.SelectPhoto;
import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.PermissionModelUtil;
import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.FileUtils;

/** The launcher: Start and My Creations, the start app wall, and the storage permission. */
public class HomePage extends AppCompatActivity {
    /**
     * The request code that onRequestPermissionsResult matches to know the answer belongs to this
     * request.
     */
    private static final int REQUEST_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        TextView appname = findViewById(R.id.appname);
        appname.setSelected(true);
        appname.setTypeface(Typeface.createFromAsset(getAssets(), "berkshireswash.ttf"));

        // Appwall_Utils.start is read only after this call has run with the activity.
        Appwall_Utils.StartAppWall(this);
        ((LinearLayout) findViewById(R.id.appWall)).addView(Appwall_Utils.start);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, SelectPhoto.class));
            }
        });
        findViewById(R.id.myCreations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, MyCreations.class));
            }
        });

        // Asked only on platforms with run-time permissions and only while write access is
        // missing. Both read and write are requested, write first.
        if (new PermissionModelUtil(this).needPermissionCheck()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // MainApplication leaves the app folder to this point when the permission had to be asked.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && !FileUtils.APP_DIRECTORY.exists()) {
            // Only grantResults[0] is checked, which is write, the permission listed first. A
            // denial, or the empty result a cancelled dialog gives, leaves the folder unmade.
            FileUtils.APP_DIRECTORY.mkdirs();
        }
    }
}
