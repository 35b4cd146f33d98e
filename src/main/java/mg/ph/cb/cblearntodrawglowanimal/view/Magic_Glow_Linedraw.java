/*
 * Freehand drawing view that records finger strokes and renders them over a shared base image.
 * Each touch-down builds a new Path and Paint and appends a stroke to the static path_list, and
 * later moves extend that path with smoothed curves. Each refresh clears an offscreen bitmap,
 * draws Magic_Glow_Utils.prevBitmap, replays every stroke in order and invalidates, and draw then
 * copies that bitmap to the screen. Undo and redo move strokes between path_list and
 * undonepath_list, and a new stroke empties the redo list. Because both lists are static, every
 * instance and any later view share the same history, and refresh also enables or disables the
 * activity's undo and redo buttons to match.
 */
package mg.ph.cb.cblearntodrawglowanimal.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import mg.ph.cb.cblearntodrawglowanimal.R;
import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_Utils;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_MainActivity;

public class Magic_Glow_Linedraw extends View implements View.OnTouchListener {
    private Bitmap bitmap = null;
    public Path mPath;
    /**
     * Static mode flag read at each touch-down; setEraseMode sets it to true, and nothing in this
     * class sets it back to false.
     */
    public static boolean is_Eraser = false;
    private Context ctx;
    private float touchX;
    private float touchY;
    /**
     * When true, draw only does a transparent fill; when false it draws the bitmap field if that
     * is not null.
     */
    public static boolean is_bg_color = true;
    private int[] color_Ids = {Color.CYAN, Color.BLUE,Color.RED, Color.YELLOW, Color.GREEN,Color.MAGENTA
    };
    private float height = 200.0f;
    private float width = 200.0f;
    /**
     * drawBitmap is the render target; refresh points shownBitmap at it, so after the first
     * refresh both fields name the same bitmap.
     */
    private Bitmap shownBitmap;
    private Bitmap previousBitmap;
    private Bitmap drawBitmap;
    Display Odisplay;
    /**
     * Set to true on every draw and to false by clearAll.
     */
    protected static boolean ispath_available;

    static ArrayList<Paint> paint_list = new ArrayList<Paint>();
    /**
     * Strokes in painting order, and the redo stack that undo pushes onto. Later strokes can erase
     * earlier ones, so the order matters.
     */
    public static ArrayList<Magic_Glow_DrawPath> path_list = new ArrayList<>();
    public static ArrayList<Magic_Glow_DrawPath> undonepath_list = new ArrayList<>();

    public Magic_Glow_Linedraw(Context ctx) {
        super(ctx);

        init(ctx);
    }

    public Magic_Glow_Linedraw(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        init(ctx);
    }

    public void setBackground(Bitmap bmp) {

    }

    private Paint mPaint;

    /**
     * ctx must be an Activity because of the cast. The bitmaps are sized to the whole display
     * rather than the view, and the logged view size is still zero here because layout has not run
     * yet.
     */
    public void init(Context ctx) {

        this.ctx = ctx;
        Log.d("Check",
                "Transparent bitmap size " + this.getWidth() + " , "
                        + this.getHeight());

        Odisplay = ((Activity) ctx).getWindowManager().getDefaultDisplay();

        shownBitmap = Bitmap.createBitmap(Odisplay.getWidth(),
                Odisplay.getHeight(), Bitmap.Config.ARGB_8888);
        previousBitmap = Bitmap.createBitmap(Odisplay.getWidth(),
                Odisplay.getHeight(), Bitmap.Config.ARGB_8888);
        drawBitmap = Bitmap.createBitmap(Odisplay.getWidth(),
                Odisplay.getHeight(), Bitmap.Config.ARGB_8888);

        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {

        Log.d("check", e.getX() + " " + e.getY());
        Log.d("action", "action" + e.getPointerCount());
        // With one finger, the parent is stopped from intercepting so a scrolling or zooming
        // container cannot take over the stroke. With more fingers, the parent may intercept
        // again.
        if (e.getPointerCount() == 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
            if (Magic_Glow_MainActivity.btn_redo != null
                    && Magic_Glow_MainActivity.btn_undo != null) {
                Magic_Glow_MainActivity.btn_undo.setEnabled(true);
                Magic_Glow_MainActivity.btn_undo.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.undo_btn));
            }
        } else {
            if (Magic_Glow_MainActivity.paintView != null) {
                Magic_Glow_MainActivity.paintView.getParent()
                        .requestDisallowInterceptTouchEvent(false);
                Magic_Glow_MainActivity.paintView.invalidate();

            }
        }
        // getAction is not masked, so a second finger's down or up events carry pointer-index bits
        // and match no case, while ACTION_MOVE still matches.
        switch (e.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A new Path is needed for each stroke because the earlier stroke keeps a
                // reference to the old one; reusing it would redraw the earlier stroke too.
                // Clearing undonepath_list means a new stroke ends the redo history.
                mPath = new Path();
                undonepath_list.clear();

                mPath.reset();

                mPath.moveTo(e.getX(), e.getY());
                // Going to the same point as moveTo gives a zero-length segment, which the round
                // cap draws as a dot, so a plain tap still leaves a mark.
                mPath.lineTo(e.getX(), e.getY());
                touchX = e.getX();
                touchY = e.getY();
                mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setDither(true);
                mPaint.setStrokeWidth((float) Magic_Glow_Utils.strokeWidth);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                mPaint.setStrokeCap(Paint.Cap.ROUND);

                // Color.parseColor throws IllegalArgumentException if BG_COLOR is not a colour
                // string it accepts.
                mPaint.setColor(Color.parseColor(Magic_Glow_Utils.BG_COLOR));
                // Eraser strokes use brush 1 (CLEAR) at eraseWidth; all other strokes use the glow
                // brush 3.
                if (is_Eraser) {
                    Log.e("selected erase mode", "selected erase mode");
                    mPaint.setColor(Color.TRANSPARENT);
                    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    mPaint.setStrokeWidth(Magic_Glow_Utils.eraseWidth);
                    path_list.add(new Magic_Glow_DrawPath(mPath, mPaint, 1, true
                            ));
                } else {
                    Log.e("selected stroke mode", "selected stroke mode");
                    path_list.add(new Magic_Glow_DrawPath(mPath, mPaint, 3, false));
                }
                // Consuming the down event makes this view the target of the gesture, so the move
                // and up events that follow arrive here.
                return true;

            case MotionEvent.ACTION_MOVE:
                if (Magic_Glow_MainActivity.btn_next_step != null) {
                    Magic_Glow_MainActivity.btn_next_step
                            .setImageResource(R.drawable.next_btn);
                    Magic_Glow_MainActivity.btn_next_step.setEnabled(true);
                }
                // Moves under 4px on both axes are skipped. Otherwise the previous point becomes
                // the control point and the midpoint becomes the end: from (10,10) to (20,14), dx
                // is 10, so the call is quadTo(10,10,15,12) and the stored point becomes (20,14).
                float dx = Math.abs(e.getX() - touchX) ;
                float dy = Math.abs(e.getY() - touchY)  ;
                if (dx >= 4 || dy >= 4) {

                    mPath.quadTo(touchX, touchY, (e.getX() + touchX) / 2,
                            (e.getY() + touchY) / 2);

                    touchX = e.getX();
                    touchY = e.getY();

                }

                // Runs on every move, even one below the threshold, and replays all strokes, so
                // its cost grows with the stroke count.
                refresh();
                break;

            case MotionEvent.ACTION_UP:

                Log.i("check", "Path added " + path_list.size());
                break;
        }
        return false;
    }

    public void refresh() {
        Canvas c = new Canvas(drawBitmap);// canvas painting allover the
        // image.

        c.drawColor(0, PorterDuff.Mode.CLEAR);
        // The base image comes from shared state each time; if it is null, only the strokes are
        // drawn.
        previousBitmap = Magic_Glow_Utils.prevBitmap;
        if (previousBitmap != null)
            c.drawBitmap(previousBitmap, 0, 0, null);
        // Eraser strokes are replayed in order onto this same bitmap, so they clear earlier
        // strokes and the base pixels beneath them.
        for (int i = 0; i < path_list.size(); i++)

            path_list.get(i).draw(c, path_list.get(i).is_eraser,
                    path_list.get(i).brush_Type
            );

        shownBitmap = drawBitmap;

        // The buttons change only when both exist. Undo is enabled exactly when path_list is not
        // empty, and redo exactly when undonepath_list is not empty.
        if (Magic_Glow_MainActivity.btn_redo != null
                && Magic_Glow_MainActivity.btn_undo != null) {
            if (path_list.size() > 0) {
                Magic_Glow_MainActivity.btn_undo.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.undo_btn));
                Magic_Glow_MainActivity.btn_undo.setEnabled(true);
            } else {
                Magic_Glow_MainActivity.btn_undo.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.undo_btn));
                Magic_Glow_MainActivity.btn_undo.setEnabled(false);
            }
            if (undonepath_list.size() > 0) {
                Magic_Glow_MainActivity.btn_redo.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.redo_btn));
                Magic_Glow_MainActivity.btn_redo.setEnabled(true);
            } else {
                Magic_Glow_MainActivity.btn_redo.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.redo_btn));
                Magic_Glow_MainActivity.btn_redo.setEnabled(false);
            }
        }
        invalidate();

    }

    /**
     * After the view's own background, a transparent fill in the default mode leaves the pixels
     * unchanged, and the last rendered bitmap is drawn at the origin.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Log.i("draw", "draw paths " + path_list.size());

        if (is_bg_color)
            canvas.drawColor(Color.TRANSPARENT);
        else if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        ispath_available = true;
        canvas.drawBitmap(shownBitmap, 0, 0, null);
    }

    /**
     * Moves the newest stroke onto the redo stack, or shows a toast if there is none, and
     * refreshes either way.
     */
    public final void undo() {

        Log.i("see", "click for undo " + path_list.size());
        if (path_list.size() > 0)

            undonepath_list.add(path_list
                    .remove(path_list.size() - 1));
        else
            Toast.makeText(ctx, "No stroke to make undo", Toast.LENGTH_SHORT)
                    .show();
        refresh();
        System.gc();

    }

    /**
     * Mirror of undo: the most recently undone stroke goes back to the end of path_list.
     */
    public final void redo() {
        if (undonepath_list.size() > 0)
            path_list.add(undonepath_list
                    .remove(undonepath_list.size() - 1));
        else
            Toast.makeText(ctx, "No stroke to make redo", Toast.LENGTH_SHORT)
                    .show();

        refresh();

    }

    public static void setEraseMode() {
        is_Eraser = true;

    }

    /**
     * Empties both histories and resets the shared selectionIndex to 0. The refresh then shows
     * only the base image and disables both buttons.
     */
    public final void clearAll() {
        ispath_available = false;
        path_list.clear();
        undonepath_list.clear();
        Magic_Glow_Utils.selectionIndex = 0;
        refresh();
    }

}
