/*
 * Robolectric tests of MainActivity's text stickers. add_text opens the mRelativeTexts panel, and
 * the edtxt_font text is mirrored into the final_txt preview. Colours and fonts are picked from
 * the font_recycle list, and setText turns the preview's look into a TextSticker on the
 * StickerView. Synthetic touch events sent to that view check dragging, locking, and the corner
 * icons that flip, zoom and delete a sticker. Each test builds a fresh activity after setting the
 * static CropPhoto.cropped bitmap.
 */
package com.solnomex.birthdayphotoeffectvideomaker.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnomex.birthdayphotoeffectvideomaker.CropPhoto;
import com.solnomex.birthdayphotoeffectvideomaker.MainActivity;
import com.solnomex.birthdayphotoeffectvideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Text stickers (J4) and editing them on the sticker view (J5). */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private MainActivity editor;
    private StickerView stickerView;
    private View panel;

    @Before
    public void openEditor() {
        CropPhoto.cropped = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        stickerView = editor.findViewById(R.id.sticker_view);
        panel = editor.findViewById(R.id.mRelativeTexts);
    }

    /**
     * Idling after the click runs anything the click posted before the test checks the result.
     */
    private void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The same RecyclerView shows whichever list the last button opened, colours or fonts, so the
     * position only makes sense after that click.
     */
    private void pickFromList(int position) {
        RecyclerView list = editor.findViewById(R.id.font_recycle);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Returns the sticker view's current sticker, which the tests treat as the one just added.
     */
    private TextSticker addText(String text) {
        click(R.id.add_text);
        ((EditText) editor.findViewById(R.id.edtxt_font)).setText(text);
        click(R.id.setText);
        return (TextSticker) stickerView.currentSticker;
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are both now, and the meta state is 0.
        long now = SystemClock.uptimeMillis();
        stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A single MOVE jumps straight to the target; when the two points are equal, the gesture acts
     * as a tap.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void textPanelAddsAStickerWithTheChosenLook() {
        click(R.id.add_text);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((EditText) editor.findViewById(R.id.edtxt_font)).setText("Happy day");
        TextView preview = editor.findViewById(R.id.final_txt);
        assertEquals("Happy day", preview.getText().toString());

        click(R.id.final_color);
        pickFromList(5);
        // The fifth entry of the colour list turns the preview #DC7633, and the sticker must carry
        // the same colour.
        assertEquals(Color.parseColor("#DC7633"), preview.getCurrentTextColor());
        click(R.id.txt_fontStyle);
        pickFromList(1);
        // One press of text_align makes the sticker ALIGN_OPPOSITE; one press of shadow_hid_show
        // gives its paint a 1.6 shadow radius.
        click(R.id.text_align);
        click(R.id.shadow_hid_show);
        click(R.id.setText);

        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1, stickerView.stickers.size());
        TextSticker sticker = (TextSticker) stickerView.stickers.get(0);
        assertEquals("Happy day", sticker.text);
        assertEquals(Color.parseColor("#DC7633"), sticker.paint.getColor());
        // The sticker must share the preview's Typeface object, not just an equal one.
        assertSame(preview.getTypeface(), sticker.paint.getTypeface());
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, sticker.alignment);
        assertEquals(1.6f, shadowOf(sticker.paint).getShadowRadius(), 0.001f);
    }

    @Test
    public void emptyTextCancelAndBackCloseThePanelWithoutASticker() {
        // Three ways close the panel without adding anything: confirming empty text, cancel, and
        // back.
        addText("");
        assertEquals(View.GONE, panel.getVisibility());
        click(R.id.add_text);
        click(R.id.cancel);
        assertEquals(View.GONE, panel.getVisibility());
        click(R.id.add_text);
        editor.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(stickerView.stickers.isEmpty());
    }

    @Test
    public void dragMovesTheStickerAndALockedViewIgnoresTouches() {
        TextSticker sticker = addText("Move me");
        // corners() holds x,y pairs for the four icon corners, pair k at indexes 2k and 2k+1.
        float[] before = sticker.corners();
        float[] center = sticker.center();
        // Dragging from the centre moves every corner by the same offset, so the top-left corner
        // shifts by exactly (30, 40).
        drag(center[0], center[1], center[0] + 30, center[1] + 40);
        assertEquals(before[0] + 30, sticker.corners()[0], 0.01f);
        assertEquals(before[1] + 40, sticker.corners()[1], 0.01f);

        // Once the view is locked, the reverse drag leaves the sticker where it was.
        stickerView.setLocked(true);
        drag(center[0] + 30, center[1] + 40, center[0], center[1]);
        assertEquals(before[0] + 30, sticker.corners()[0], 0.01f);
    }

    @Test
    public void cornerIconsFlipZoomAndDeleteTheSticker() {
        TextSticker sticker = addText("Icons");
        float[] c = sticker.corners();
        float width = c[2] - c[0];
        // Flip: top right (1); the left edge goes to the right.
        drag(c[2], c[3], c[2], c[3]);
        assertEquals(c[2], sticker.corners()[0], 0.01f);

        // Zoom: bottom right (3) is now where the bottom left was; twice as far from the centre.
        float[] center = sticker.center();
        float[] m = sticker.corners();
        // The target 2m − centre equals centre + 2(m − centre); for example, with the centre at
        // 100 and the corner at 150, the target is 200, twice as far from the centre, so the
        // sticker's scale doubles.
        drag(m[6], m[7], 2 * m[6] - center[0], 2 * m[7] - center[1]);
        float[] zoomed = sticker.corners();
        // The top edge's length after the zoom is compared with twice the original width, within
        // 0.5 px.
        assertEquals(2 * width, Math.hypot(zoomed[2] - zoomed[0], zoomed[3] - zoomed[1]), 0.5f);

        // Delete: top left (0).
        drag(zoomed[0], zoomed[1], zoomed[0], zoomed[1]);
        assertFalse(stickerView.stickers.contains(sticker));
    }
}
