/*
 * Robolectric tests of the path from HomePage's Start through SelectPhoto's gallery pick and
 * CropPhoto's Done into the editor, and of leaving the editor. pickFromHome answers the picker
 * with a given result. editorWithPickedPhoto writes a 1000x400 image, picks it and follows each
 * next started screen into MainActivity. The tests check the shape of the photo the editor shows,
 * that a cancelled pick stays on SelectPhoto, and that leaving the editor asks first.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.solnomex.birthdayphotoeffectvideomaker.View_Activities.HomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Pick a photo (J1), crop it (J2), leave the editor (J7). */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /** HomePage's Start, then SelectPhoto's pick control, answered with this result. */
    private static SelectPhoto pickFromHome(int resultCode, Intent result) {
        // With write access granted, HomePage requests no permission, so the next started activity
        // is the one Start opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.start).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        SelectPhoto select = Robolectric.buildActivity(SelectPhoto.class, next).setup().get();
        select.findViewById(R.id.gallery).performClick();
        Intent picker = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Delivers the given result to SelectPhoto as the answer to the picker intent.
        shadowOf(select).receiveResult(picker, resultCode, result);
        return select;
    }

    /** The picker hands back a 1000x400 image that the test writes. */
    static MainActivity editorWithPickedPhoto() throws Exception {
        File image = new File(android.os.Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A wide image, 1000 by 400, saved as PNG at quality 100.
            Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPhoto select = pickFromHome(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // After an OK result, SelectPhoto's next start is the CropPhoto screen for the picked
        // image.
        Intent crop = shadowOf(select).getNextStartedActivity();
        CropPhoto cropPhoto = Robolectric.buildActivity(CropPhoto.class, crop).setup().get();
        cropPhoto.findViewById(R.id.done).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(cropPhoto).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pickedPhotoIsCutToTheScreenShapeAndShownInTheEditor() throws Exception {
        MainActivity editor = editorWithPickedPhoto();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.userImage)).getDrawable()).getBitmap();
        Point screen = new Point();
        editor.getWindowManager().getDefaultDisplay().getSize(screen);
        // The full height of 400 is kept and the width is cut to the screen's shape with integer
        // division. A 1080x1920 screen would give 400 * 1080 / 1920 = 225.
        assertEquals(400, shown.getHeight());
        assertEquals(400 * screen.x / screen.y, shown.getWidth());
    }

    @Test
    public void cancelledPickStaysOnSelectPhoto() {
        SelectPhoto select = pickFromHome(Activity.RESULT_CANCELED, null);
        // A cancelled pick starts nothing and leaves SelectPhoto open.
        assertNull(shadowOf(select).getNextStartedActivity());
        assertFalse(select.isFinishing());
    }

    @Test
    public void leavingTheEditorAsksFirst() throws Exception {
        MainActivity editor = editorWithPickedPhoto();
        // The back control asks with a dialog instead of leaving at once.
        editor.findViewById(R.id.back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer keeps the editor open and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the dialog click posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // The system Back asks the same question.
        editor.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive answer returns to SelectPhoto and finishes the editor.
        assertEquals(SelectPhoto.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
