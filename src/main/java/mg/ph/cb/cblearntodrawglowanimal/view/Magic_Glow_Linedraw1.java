/*
 * Second freehand drawing view with the same record-and-replay pipeline as Magic_Glow_Linedraw.
 * Ordinary strokes are drawn as plain brush 4 lines over a blank bitmap of its own, not the shared
 * base image. Its static stroke lists are created again each time an instance is initialised, so
 * the newest instance's empty lists replace the history for all instances. While
 * Magic_Glow_PathView.is_last is true, dragging also zooms the activity's container to 1.5 times.
 * Unlike the other view, it does not handle multiple fingers, update the undo and redo buttons, or
 * offer a clear-all.
 */
package mg.ph.cb.cblearntodrawglowanimal.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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

public class Magic_Glow_Linedraw1 extends View implements View.OnTouchListener {
    private Bitmap bitmap = null;
    public Path mPath;
    /**
     * A separate flag from Magic_Glow_Linedraw.is_Eraser; only setEraseMode in this class sets it.
     */
    public static boolean is_Eraser = false;
    private Context ctx;
    private float touchX;
    private float touchY;
    public static boolean is_bg_color = true;
    private int[] color_Ids = {Color.CYAN, Color.BLUE,Color.RED, Color.YELLOW, Color.GREEN,Color.MAGENTA
    };
    private float height = 200.0f;
    private float width = 200.0f;
    private Bitmap shownBitmap;
    private Bitmap previousBitmap;
    private Bitmap drawBitmap;

    protected static boolean ispath_available;

    /**
     * Static but assigned in init, so constructing another instance discards the strokes held by
     * earlier ones.
     */
    static ArrayList<Paint> paint_list;
    static ArrayList<Magic_Glow_DrawPath> path_list;
    static ArrayList<Magic_Glow_DrawPath> undonepath_list;

    public Magic_Glow_Linedraw1(Context ctx) {
        super(ctx);

        init(ctx);
    }

    public Magic_Glow_Linedraw1(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    public void setBackground(Bitmap bmp) {

    }

    private Paint mPaint;

    /**
     * ctx must be an Activity because of the cast. The bitmaps are sized to the display, and
     * previousBitmap stays blank because nothing here draws into it.
     */
    private void init(Context ctx) {

        this.ctx = ctx;
        path_list = new ArrayList<>();
        paint_list = new ArrayList<>();
        undonepath_list = new ArrayList<>();

        Log.d("Check",
                "Transparent bitmap size " + this.getWidth() + " , "
                        + this.getHeight());

        Display Odisplay = ((Activity) ctx).getWindowManager().getDefaultDisplay();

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
        Log.d("action", "action" + e.getAction());

        // There is no pointer-count check here, so the parent's interception of touch events is
        // left unchanged.
        switch (e.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A fresh Path for each stroke keeps earlier strokes from changing, and clearing
                // the redo list ends the redo history once a new stroke begins.
                mPath = new Path();
                undonepath_list.clear();
                mPath.reset();
                mPath.moveTo(e.getX(), e.getY());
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

                mPaint.setColor(Color.parseColor(Magic_Glow_Utils.BG_COLOR));
                if (is_Eraser) {
                    Log.e("selected erase mode", "selected erase mode");
                    mPaint.setColor(Color.TRANSPARENT);

                    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    // The eraser runs 3px wider than eraseWidth: an eraseWidth of 20 gives a CLEAR
                    // stroke of 23.
                    mPaint.setStrokeWidth(Magic_Glow_Utils.eraseWidth+3);
                    path_list.add(new Magic_Glow_DrawPath(mPath, mPaint, 1, true));
                } else {
                    Log.e("selected stroke mode", "selected stroke mode");

                    // Brush 4 draws the plain stroke with no mask filter.
                    path_list.add(new Magic_Glow_DrawPath(mPath, mPaint, 4, false));
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                // Each move event while is_last holds starts a new animator set. With one target
                // value, each animator runs from the container's current scale to 1.5, so once 1.5
                // is reached, later sets leave it there.
                if (Magic_Glow_MainActivity.btn_next_step != null && Magic_Glow_PathView.is_last){
                    Log.e("last path", "last path");


                    ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(Magic_Glow_MainActivity.ll_zoom_container, "scaleX", 1.5f);
                    ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(Magic_Glow_MainActivity.ll_zoom_container, "scaleY", 1.5f);

                    AnimatorSet scaleDown = new AnimatorSet();
                    scaleDown.playTogether(scaleDownX, scaleDownY);
                    scaleDown.setDuration(1000);
                    scaleDown.start();
                    // The listener is attached after start, and its callbacks have empty bodies.
                    scaleDown.addListener(new Animate());
                }
                if (Magic_Glow_MainActivity.btn_next_step != null) {
                    Magic_Glow_MainActivity.btn_next_step
                            .setImageResource(R.drawable.next_btn);
                    Magic_Glow_MainActivity.btn_next_step.setEnabled(true);
                }
                float dx = Math.abs(e.getX() - touchX) ;
                float dy = Math.abs(e.getY() - touchY)  ;
                // Same smoothing as the other view: moves under 4px on both axes are skipped, and
                // otherwise a curve runs to the midpoint of the previous and current points.
                if (dx >= 4 || dy >= 4) {

                    mPath.quadTo(touchX, touchY, (e.getX() + touchX) / 2,
                            (e.getY() + touchY) / 2);

                    touchX = e.getX();
                    touchY = e.getY();

                }

                refresh();
                break;

            case MotionEvent.ACTION_UP:

                Log.i("check", "Path added " + path_list.size());
                break;
        }
        // Only the down event is consumed; move and up are still passed on to the view's own touch
        // handling.
        return false;
    }

    /**
     * Clears the target, draws the blank previousBitmap, and replays every stroke, so eraser
     * strokes clear only strokes drawn earlier. The button states are never touched.
     */
    private void refresh() {
        Canvas c = new Canvas(drawBitmap);// canvas painting allover the
        // image.

        c.drawColor(0, PorterDuff.Mode.CLEAR);
        c.drawBitmap(previousBitmap, 0, 0, null);
        for (int i = 0; i < path_list.size(); i++)

            path_list.get(i).draw(c, path_list.get(i).is_eraser,
                    path_list.get(i).brush_Type
            );

        shownBitmap = drawBitmap;
        invalidate();

    }

    /**
     * Same as the other view: a transparent fill over the background, then the rendered bitmap at
     * the origin.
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
     * Moves the newest stroke to the redo stack, or shows a toast if none remain, then refreshes.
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
     * Restores the most recently undone stroke to the end of path_list, or shows a toast if there
     * is none.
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
     * Listener attached to each zoom set; all four of its callbacks do nothing.
     */
    class Animate implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

    }

}
