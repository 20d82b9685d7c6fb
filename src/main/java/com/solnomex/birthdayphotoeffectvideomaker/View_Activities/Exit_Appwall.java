/*
 * Shows the app name in its own font, adds the exit app wall's view to the layout and lets the
 * exit button close the app.
 */
package com.solnomex.birthdayphotoeffectvideomaker.View_Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnomex.birthdayphotoeffectvideomaker.Appwall_Utils;
import com.solnomex.birthdayphotoeffectvideomaker.R;

/** The exit app wall and a way to leave the app; Back returns to HomePage. */
public class Exit_Appwall extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        TextView appname = findViewById(R.id.appname);
        // Being selected lets the name scroll as a marquee when its layout sets marquee
        // ellipsizing.
        appname.setSelected(true);
        appname.setTypeface(Typeface.createFromAsset(getAssets(), "berkshireswash.ttf"));

        // Appwall_Utils.exit is read only after this call has run with the activity.
        Appwall_Utils.ExitAppWall(this);
        ((LinearLayout) findViewById(R.id.appWall)).addView(Appwall_Utils.exit);

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this activity and the activities below it in the task that share its
                // affinity.
                finishAffinity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished this screen. The flags bring an existing HomePage forward and
        // clear what sits above it, rather than stacking a new one.
        startActivity(new Intent(this, HomePage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
