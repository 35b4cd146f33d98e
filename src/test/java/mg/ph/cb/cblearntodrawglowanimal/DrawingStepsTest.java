/*
 * Drives the guided drawing screen as a user would, under Robolectric with native graphics. A
 * drawing is opened through the picker's row click, strokes are traced straight onto paintView,
 * and the next-step button is pressed with the main looper run ahead. Assertions then read the
 * activity's static views and the shared step state in Magic_Glow_Utils. A third test feeds
 * relative, absolute and malformed data to the SVG path parser.
 */
package mg.ph.cb.cblearntodrawglowanimal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_Utils;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_ChoosePhotoActivity;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_MainActivity;
import mg.ph.cb.cblearntodrawglowanimal.svgandroid.Magic_Glow_SVGParseException;
import mg.ph.cb.cblearntodrawglowanimal.svgandroid.Magic_Glow_SVGParser;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingStepsTest {

    /** Opens the drawing screen from the picker's row, as a user does. */
    static Magic_Glow_MainActivity openDrawing(int row) {
        Magic_Glow_ChoosePhotoActivity picker = Robolectric.buildActivity(Magic_Glow_ChoosePhotoActivity.class).setup().get();
        PickerTest.row(PickerTest.rows(picker), row).performClick();
        // Robolectric only records started intents, so the one the picker sent is taken and used
        // to build the drawing screen with the picker's own extras.
        Intent drawing = shadowOf(picker).getNextStartedActivity();
        Magic_Glow_MainActivity activity = Robolectric.buildActivity(Magic_Glow_MainActivity.class, drawing).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** A finger stroke across the canvas, in its own coordinates. */
    static void trace(float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        // Events go straight to paintView, bypassing the zoom frame, so coordinates need no
        // transform. A stroke is a down, ten moves at each tenth of the span, then an up; for
        // example, 150,150 to 250,250 moves through 160,160, 170,170 and on to 250,250.
        Magic_Glow_MainActivity.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            Magic_Glow_MainActivity.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        Magic_Glow_MainActivity.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    static void pressNext() {
        Magic_Glow_MainActivity.btn_next_step.performClick();
        // Sixty seconds of simulated time let the delayed tasks scheduled by the press run before
        // the next check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    static int strokePixels() {
        Bitmap background = ((BitmapDrawable) Magic_Glow_MainActivity.iv_background.getDrawable()).getBitmap();
        int count = 0;
        for (int x = 0; x < background.getWidth(); x++) {
            for (int y = 0; y < background.getHeight(); y++) {
                // Any pixel whose ARGB value is not zero, that is, anything but fully transparent
                // black, counts as revealed stroke.
                if (background.getPixel(x, y) != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void startRevealsTheFirstStrokeIntoTheBackground() {
        Magic_Glow_MainActivity activity = openDrawing(0);
        assertEquals(R.drawable.start_btn, shadowOf(Magic_Glow_MainActivity.btn_next_step.getDrawable()).getCreatedFromResId());

        pressNext();

        assertTrue(strokePixels() > 0);
        assertEquals((int) Magic_Glow_Utils.step_counts.get(0), Magic_Glow_Utils.selectionIndex);
        assertEquals(3.0f, Magic_Glow_MainActivity.ll_zoom_container.getScaleX(), 0.001f);
    }

    @Test
    public void everyStepOfADrawingEndsReadyToSave() {
        // Drawing 8 has steps that chain on by themselves (count 2).
        openDrawing(8);
        int presses = 0;
        int firstStroke = 0;
        // The cap of 40 presses stops the loop if selectionIndex never reaches -1.
        while (Magic_Glow_Utils.selectionIndex != -1 && presses < 40) {
            if (presses > 0) {
                // Between presses the button must stay disabled until a stroke is traced, and the
                // trace must enable it.
                assertFalse(Magic_Glow_MainActivity.btn_next_step.isEnabled());
                trace(150, 150, 250, 250);
                assertTrue(Magic_Glow_MainActivity.btn_next_step.isEnabled());
            }
            pressNext();
            presses++;
            if (presses == 1) {
                firstStroke = strokePixels();
            }
        }
        int shown = 0;
        // Steps with a count of zero are not counted, so with three positive counts four presses
        // are expected.
        for (int count : Magic_Glow_Utils.step_counts) {
            shown += count > 0 ? 1 : 0;
        }
        // One press for each step that does not chain on, and one more to zoom out.
        assertEquals(shown + 1, presses);
        assertEquals(-1, Magic_Glow_Utils.selectionIndex);
        assertTrue(strokePixels() > firstStroke);
        assertEquals(R.drawable.save_btn, shadowOf(Magic_Glow_MainActivity.btn_next_step.getDrawable()).getCreatedFromResId());
        // The finished drawing is expected to end on the save button with the frame zoomed out to
        // 1.7.
        assertEquals(1.7f, Magic_Glow_MainActivity.ll_zoom_container.getScaleX(), 0.001f);
    }

    @Test
    public void doPathReadsRelativeAndAbsoluteDataAndRejectsBadData() {
        RectF bounds = new RectF();
        // Relative: a line 30 right, then 40 down, from (10,20); the offsets do not move it.
        Path relative = Magic_Glow_SVGParser.doPath("M10,20l30,0\n\tv40z", 100, 200);
        // l30,0 from (10,20) reaches (40,20), v40 reaches (40,60), and z closes back, so the box
        // spans 10..40 by 20..60.
        relative.computeBounds(bounds, true);
        assertEquals(new RectF(10, 20, 40, 60), bounds);

        Path absolute = Magic_Glow_SVGParser.doPath("M50-5H70V15C70,15 90,35 50,55S10,20 50-5", 0, 0);
        // With control points: S mirrors C's (90,35) about (50,55) to (10,75).
        absolute.computeBounds(bounds, false);
        // The expected box holds 90 and 75, which only control points reach, so the bounds include
        // control points; no curve end goes past 70 or 55.
        assertEquals(new RectF(10, -5, 90, 75), bounds);

        // Each string breaks a different rule: empty data, no leading move, the unknown letter x,
        // a c missing four of its numbers, and a lone minus that Float.parseFloat rejects.
        for (String bad : new String[]{"", "L10,10", "M10,10x5", "M10,10c1,2", "M1-"}) {
            try {
                Magic_Glow_SVGParser.doPath(bad, 0, 0);
                fail("accepted " + bad);
            } catch (Magic_Glow_SVGParseException expected) {
                assertTrue(expected.getCause() instanceof IllegalArgumentException);
            }
        }
    }
}
