/*
 * Runs the drawing screen's save end to end with native graphics, so the file that is written
 * holds real pixels. The first test traces a line with BG_COLOR set to red, saves, decodes the
 * file and counts the red pixels. It then opens the share screen from the captured intent, checks
 * its share and back actions, and checks that the picker marks the saved drawing. The second test
 * blocks the GlowDraw folder with a plain file and expects a failure toast, no next screen and the
 * drawing screen left open. Both rely on DrawingStepsTest's openDrawing and trace helpers.
 */
package mg.ph.cb.cblearntodrawglowanimal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_Utils;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_ChoosePhotoActivity;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_MainActivity;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_MyHomeActivity;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_ShareActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes bitmaps, canvas drawing and PNG encoding real, which the pixel count
 * below needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    @Test
    public void saveWritesTheCanvasOpensTheShareScreenAndMarksThePickerRow() {
        // A static value set before the drawing screen opens. #d50000 has red 213 with green and
        // blue at 0, so pixels in this colour pass the red test below.
        Magic_Glow_Utils.BG_COLOR = "#d50000";
        Magic_Glow_MainActivity drawing = DrawingStepsTest.openDrawing(5);
        DrawingStepsTest.trace(60, 60, 200, 200);

        // iv_save is a static field of the drawing activity, so it is reached through the class
        // rather than through the instance.
        Magic_Glow_MainActivity.iv_save.performClick();

        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        Intent shareIntent = shadowOf(drawing).getNextStartedActivity();
        assertEquals(Magic_Glow_ShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        // The saved file's path comes back in the ImagePath extra. The share screen below is
        // started with this same intent.
        File saved = new File(shareIntent.getStringExtra("ImagePath"));
        assertTrue(saved.getPath().contains("/GlowDraw/Animal_"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // A pixel counts when red is above 60 and more than twice both green and blue. (213, 0, 0)
        // passes, while white and black fail, so more than 50 hits shows that the traced line
        // reached the file.
        int strokeColour = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int p = picture.getPixel(x, y);
                if (Color.red(p) > 60 && Color.red(p) > 2 * Color.green(p) && Color.red(p) > 2 * Color.blue(p)) {
                    strokeColour++;
                }
            }
        }
        assertTrue(strokeColour > 50);

        Magic_Glow_ShareActivity share = Robolectric.buildActivity(Magic_Glow_ShareActivity.class, shareIntent).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.iv_share_image)).getDrawable());
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getType().startsWith("image/"));
        // The stream is expected to be the file: URI of the saved file itself, built here with
        // Uri.fromFile.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // This intent has no fromList extra, so back from the share screen is expected to go home
        // rather than to the saved list.
        share.findViewById(R.id.iv_back).performClick();
        assertEquals(Magic_Glow_MyHomeActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        // A fresh picker is expected to show the mark on row 5, the drawing just saved, and not on
        // row 4.
        RecyclerView list = PickerTest.rows(Robolectric.buildActivity(Magic_Glow_ChoosePhotoActivity.class).setup().get());
        assertEquals(View.VISIBLE, PickerTest.mark(list, 5));
        assertEquals(View.GONE, PickerTest.mark(list, 4));
    }

    @Test
    public void aFailedWriteIsNotReportedAsSaved() throws Exception {
        // A file where the picture folder belongs makes the write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "GlowDraw").createNewFile());
        Magic_Glow_MainActivity drawing = DrawingStepsTest.openDrawing(5);
        DrawingStepsTest.trace(60, 60, 200, 200);

        Magic_Glow_MainActivity.iv_save.performClick();

        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // A failed write should start no share screen and should leave the drawing screen
        // unfinished, so the drawing stays on screen.
        assertNull(shadowOf(drawing).getNextStartedActivity());
        assertFalse(drawing.isFinishing());
    }
}
