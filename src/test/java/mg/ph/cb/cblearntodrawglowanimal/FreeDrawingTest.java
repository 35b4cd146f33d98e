/*
 * Exercises the free drawing screen and the standalone Magic_Glow_Linedraw1 surface. Each test
 * synthesises finger events, renders views to bitmaps and counts pixels of a given colour in a
 * fixed window. Static state in Magic_Glow_Utils, Magic_Glow_Linedraw and Magic_Glow_PathView is
 * reset before each test and again by open. Strokes on the screen go through the zoom frame, as a
 * user's would. Undo, redo, palette, colour picker, size bar, eraser and pinch zoom are each
 * judged by what ends up drawn or stored.
 */
package mg.ph.cb.cblearntodrawglowanimal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_Utils;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_MainActivity;
import mg.ph.cb.cblearntodrawglowanimal.view.Magic_Glow_Linedraw;
import mg.ph.cb.cblearntodrawglowanimal.view.Magic_Glow_Linedraw1;
import mg.ph.cb.cblearntodrawglowanimal.view.Magic_Glow_PathView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeDrawingTest {
    /**
     * Same colour as the BG_COLOR that reset sets, without alpha, because near compares only RGB.
     */
    private static final int RED = 0xd50000;

    private Magic_Glow_MainActivity screen;

    /**
     * Static fields keep their values between tests run in the same sandbox. Each test therefore
     * restores the red brush at width 6, palette position 0, empty stroke and undo lists, and the
     * eraser off.
     */
    @Before
    public void reset() {
        Magic_Glow_Utils.BG_COLOR = "#d50000";
        Magic_Glow_Utils.COLOR_POS = 0;
        Magic_Glow_Utils.strokeWidth = 6.0;
        Magic_Glow_Linedraw.path_list.clear();
        Magic_Glow_Linedraw.undonepath_list.clear();
        Magic_Glow_Linedraw.is_Eraser = false;
        Magic_Glow_PathView.is_last = false;
    }

    /** Opens the drawing screen as the picker does. */
    private void open() {
        Magic_Glow_Utils.bitmap = null;
        Magic_Glow_Utils.selectionIndex = 0;
        Magic_Glow_Utils.clicked_pos = 0;
        Intent i = new Intent();
        i.putExtra("image_id", "0");
        // Setup runs the lifecycle through to resumed; idling then runs posted work so that later
        // renders and touches see laid-out views.
        screen = Robolectric.buildActivity(Magic_Glow_MainActivity.class, i).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        View v = screen.findViewById(id);
        // The enabled check makes a disabled control fail the test, since performClick would still
        // call its listener.
        assertTrue(v.isEnabled());
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static MotionEvent event(long down, int action, float[]... points) {
        int n = points.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int k = 0; k < n; k++) {
            props[k] = new MotionEvent.PointerProperties();
            props[k].id = k;
            props[k].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[k] = new MotionEvent.PointerCoords();
            coords[k].x = points[k][0];
            coords[k].y = points[k][1];
            coords[k].pressure = 1;
            coords[k].size = 1;
        }
        // All events of a gesture share one down time; precision 1 and zero device, edge, source
        // and flags fill the remaining obtain arguments.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** One finger from (x0,y) to (x1,y) in steps of 10 px, in target's coordinates. */
    private static void drag(View target, float x0, float x1, float y) {
        long down = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, new float[]{x0, y}));
        // Moves land every 10 px while x <= x1, so 60 to 220 sends 17 moves, at 60, 70 and on to
        // 220.
        for (float x = x0; x <= x1; x += 10) {
            target.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, new float[]{x, y}));
        }
        target.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, new float[]{x1, y}));
        shadowOf(getMainLooper()).idle();
    }

    /** A finger stroke on the canvas, given in paintView coordinates, through the zoom frame. */
    private void stroke(float x0, float x1, float y) {
        View canvasRoot = screen.findViewById(R.id.ll_zoom_contain);
        // At scale 1 only the canvas root's offset inside the frame has to be added to reach frame
        // coordinates.
        assertEquals(1f, canvasRoot.getScaleX(), 0f);
        float dx = canvasRoot.getLeft(), dy = canvasRoot.getTop();
        drag(Magic_Glow_MainActivity.ll_zoom_container, x0 + dx, x1 + dx, y + dy);
    }

    private static Bitmap render(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Pixels in rows y-20..y+20, columns x0..x1, that are fairly opaque and close to rgb. */
    private static int near(Bitmap b, int rgb, int x0, int x1, int y) {
        int n = 0;
        for (int x = x0; x <= x1; x++) {
            for (int yy = y - 20; yy <= y + 20; yy++) {
                int p = b.getPixel(x, yy);
                // Distance is the sum of channel differences, so 0xd50000 against 0xd80000 gives
                // 3, well under 60.
                int d = Math.abs(Color.red(p) - Color.red(rgb)) + Math.abs(Color.green(p) - Color.green(rgb))
                        + Math.abs(Color.blue(p) - Color.blue(rgb));
                if (Color.alpha(p) >= 64 && d < 60) n++;
            }
        }
        return n;
    }

    /** Strokes run from x 60 to 220 at y 200: this looks at their middle part. */
    private int paintNear(int rgb) {
        // The window is 81 columns by 41 rows, 3321 pixels, so the checks for more than 100 ask
        // for a little over 3 percent of it.
        return near(render(Magic_Glow_MainActivity.paintView), rgb, 100, 180, 200);
    }

    @Test
    public void strokeGlowsInBrushColourAndUndoRedoMoveIt() {
        open();
        click(R.id.btn_undo);
        // Undo on an empty history is expected to show this toast and draw nothing.
        assertEquals("No stroke to make undo", ShadowToast.getTextOfLatestToast());
        assertEquals(0, paintNear(RED));

        stroke(60, 220, 200);
        assertTrue(paintNear(RED) > 100);
        click(R.id.btn_undo);
        assertEquals(0, paintNear(RED));
        click(R.id.btn_redo);
        assertTrue(paintNear(RED) > 100);

        // A new stroke after an undo ends the redo history.
        click(R.id.btn_undo);
        // This stroke at y 320 lies outside rows 180..220 that paintNear reads, so the window
        // shows only the first stroke.
        stroke(60, 220, 320);
        assertFalse(Magic_Glow_MainActivity.btn_redo.isEnabled());
        // Clicked directly even though it is disabled, redo must still bring nothing back.
        Magic_Glow_MainActivity.btn_redo.performClick();
        assertEquals(0, paintNear(RED));
    }

    private static boolean bordered(ViewGroup row) {
        Bitmap b = render(row.findViewById(R.id.iv_color_circle));
        // Samples one pixel just inside the top edge of the circle at its centre column; a light
        // grey near 0xe0e0e0 there counts as the selection ring.
        int p = b.getPixel(b.getWidth() / 2, 1);
        return Math.abs(Color.red(p) - 0xe0) + Math.abs(Color.green(p) - 0xe0) + Math.abs(Color.blue(p) - 0xe0) < 40;
    }

    @Test
    public void paletteAndPickerChooseTheBrushColour() {
        open();
        ViewGroup palette = Magic_Glow_MainActivity.ll_view_colormenu;
        assertEquals(8, palette.getChildCount());
        assertTrue(bordered((ViewGroup) palette.getChildAt(0)));

        palette.getChildAt(3).performClick();
        assertEquals("#00c853", Magic_Glow_Utils.BG_COLOR);
        assertEquals(3, Magic_Glow_Utils.COLOR_POS);
        assertTrue(bordered((ViewGroup) palette.getChildAt(3)));
        assertFalse(bordered((ViewGroup) palette.getChildAt(0)));
        stroke(60, 220, 200);
        assertTrue(paintNear(0x00c853) > 100);
        // The new stroke is green and none of it is red, so the brush itself changed, not only
        // BG_COLOR.
        assertEquals(0, paintNear(RED));

        pick(0.97f, 0.5f, DialogInterface.BUTTON_POSITIVE);
        assertEquals("#ff0000", Magic_Glow_Utils.BG_COLOR);
        // Negative closes the dialog and keeps the red chosen before, even though the wheel was
        // touched at its centre.
        pick(0.5f, 0.5f, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("#ff0000", Magic_Glow_Utils.BG_COLOR);
    }

    /** Touches the wheel at a fraction of its size and closes the dialog with button. */
    private void pick(float fx, float fy, int button) {
        click(R.id.btn_color_picker);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ColorPickerView wheel = find(dialog.getWindow().getDecorView());
        assertNotNull(wheel);
        float x = fx * wheel.getWidth(), y = fy * wheel.getHeight();
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, new float[]{x, y}));
        wheel.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, new float[]{x, y}));
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static ColorPickerView find(View v) {
        // Searches depth first in child order and returns the first wheel found, or null.
        if (v instanceof ColorPickerView) return (ColorPickerView) v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                ColorPickerView f = find(((ViewGroup) v).getChildAt(k));
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void sizeBarSetsTheStrokeWidth() {
        open();
        click(R.id.iv_menu_stroke);
        assertEquals(View.VISIBLE, Magic_Glow_MainActivity.ll_seekbar.getVisibility());
        assertEquals(View.GONE, Magic_Glow_MainActivity.ll_view_colormenu.getVisibility());
        SeekBar bar = screen.findViewById(R.id.seekbar);

        bar.setProgress(0);
        // Progress 0 reads back as 1, and both 0 and 2 give width 4.0 while 15 gives 15.0, so
        // small settings are expected to map to 4.
        assertEquals(1, bar.getProgress());
        assertEquals(4.0, Magic_Glow_Utils.strokeWidth, 0);
        bar.setProgress(2);
        assertEquals(4.0, Magic_Glow_Utils.strokeWidth, 0);
        bar.setProgress(15);
        assertEquals(15.0, Magic_Glow_Utils.strokeWidth, 0);
    }

    @Test
    public void eraserStrokeClearsWhatItCovers() {
        open();
        stroke(60, 260, 200);
        Bitmap before = render(Magic_Glow_MainActivity.paintView);
        // Alpha over 200 at x 140 shows the first stroke is there before erasing.
        assertTrue(Color.alpha(before.getPixel(140, 200)) > 200);

        click(R.id.iv_menu_eraser);
        stroke(100, 180, 200);
        Bitmap after = render(Magic_Glow_MainActivity.paintView);
        // Seven rows around the stroke centre at x 140 must be fully transparent. x 230 lies past
        // the eraser's end at 180, so it must keep its paint.
        for (int y = 197; y <= 203; y++) {
            assertEquals(0, Color.alpha(after.getPixel(140, y)));
        }
        assertTrue(Color.alpha(after.getPixel(230, 200)) > 200);
    }

    @Test
    public void pinchScalesTheCanvasBetweenOneAndSix() {
        open();
        View frame = Magic_Glow_MainActivity.ll_zoom_container;
        View canvasRoot = screen.findViewById(R.id.ll_zoom_contain);
        // Off the canvas centre, so the pinched point must be kept under the fingers.
        float cx = frame.getWidth() / 2f + 30, cy = frame.getHeight() / 2f + 40;
        // The pinched point in the canvas root's own unscaled coordinates; each step maps it back
        // through the root's matrix.
        float[] pinched = {cx - canvasRoot.getLeft(), cy - canvasRoot.getTop()};
        long down = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, new float[]{cx - 10, cy}));
        // The second finger comes down as pointer index 1, encoded in the action bits. Both
        // fingers stay symmetric about (cx, cy), so the pinch centre never moves.
        frame.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{cx - 10, cy}, new float[]{cx + 10, cy}));
        // {half spread, scale expected after the move}: the first move is taken from the
        // canvas, the second sets the baseline; 1 and 6 are the limits.
        float[][] moves = {{10, 1}, {10, 1}, {20, 2}, {80, 6}, {160, 6}, {40, 1.5f}, {5, 1}};
        for (float[] m : moves) {
            frame.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE,
                    new float[]{cx - m[0], cy}, new float[]{cx + m[0], cy}));
            // Scale follows the ratio of each spread to the previous one, clamped to 1..6. From 6
            // at half spread 160, moving to 40 gives 6 × 40 / 160 = 1.5; moving on to 5 gives
            // 0.1875, raised to 1.
            assertEquals(m[1], canvasRoot.getScaleX(), 0.001f);
            assertEquals(m[1], canvasRoot.getScaleY(), 0.001f);
            float[] under = pinched.clone();
            canvasRoot.getMatrix().mapPoints(under);
            // The pinched point must stay within half a pixel of the fingers' centre after every
            // scale change.
            assertEquals(cx, under[0] + canvasRoot.getLeft(), 0.5f);
            assertEquals(cy, under[1] + canvasRoot.getTop(), 0.5f);
        }
    }

    @Test
    public void linedraw1DrawsAStrokeAndUndoesAndRedoesIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The surface is built directly and made the content of a plain activity, so no zoom frame
        // sits between the drag and the surface.
        Magic_Glow_Linedraw1 surface = new Magic_Glow_Linedraw1(host);
        host.setContentView(surface);
        shadowOf(getMainLooper()).idle();

        drag(surface, 60, 220, 150);
        assertTrue(near(render(surface), RED, 100, 180, 150) > 100);
        surface.undo();
        assertEquals(0, near(render(surface), RED, 100, 180, 150));
        surface.redo();
        assertTrue(near(render(surface), RED, 100, 180, 150) > 100);

        surface.undo();
        // A new stroke after an undo is expected to drop the undone stroke, so redo brings nothing
        // back at y 150.
        drag(surface, 60, 220, 250);
        surface.redo();
        assertEquals(0, near(render(surface), RED, 100, 180, 150));
    }
}
