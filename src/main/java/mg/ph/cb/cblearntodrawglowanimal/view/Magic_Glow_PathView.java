/*
 * Animates the drawing of one stroke of a multi-stroke picture. initAction takes the stroke at the
 * shared selectionIndex from the path strings for an id and parses it into a Path offset by the
 * zoom values. setXY then pans the shared container so the stroke's centre moves toward the
 * zoomable view's centre. After the pan, RevealStroke uncovers the stroke by animating a dash
 * phase, and MovePen slides the pen view along the same path for nearly the same time. When the
 * reveal ends, the stroke is merged into the shared background bitmap, the controls are
 * re-enabled, selectionIndex advances, and the next button may be clicked again. Most state is
 * shared through static fields of Magic_Glow_Utils and Magic_Glow_MainActivity, and init must run
 * first because it creates the paint.
 */
package mg.ph.cb.cblearntodrawglowanimal.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import mg.ph.cb.cblearntodrawglowanimal.R;
import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_Utils;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_MainActivity;
import mg.ph.cb.cblearntodrawglowanimal.svgandroid.Magic_Glow_SVGParser;

public class Magic_Glow_PathView extends View {

    private Paint paint;

    private Path path;

    private float length;
    /**
     * Static, so one value is shared by every instance of this view.
     */
    public static boolean is_last = false;
    /**
     * Reveal animator of the current stroke; onDraw draws later strokes only while it is running.
     */
    private ObjectAnimator animator;
    /**
     * Path strings for the current id, one per stroke; selectionIndex picks the one being drawn,
     * and the list size decides when the next button's image changes.
     */
    public ArrayList<String> path_list = new ArrayList<>();
    /**
     * Measure used by the pen motion; it is rebuilt on each MovePen run.
     */
    PathMeasure pm = null;

    Context cntx;
    /**
     * Measure of the stroke built in setXY; its length sets the duration of both the reveal and
     * the pen animators, so the two stay in step.
     */
    PathMeasure pm1 = null;

    private final RectF rect = new RectF();


    public Magic_Glow_PathView(Context context) {
        super(context);
        cntx = context;
    }

    public Magic_Glow_PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cntx = context;
    }

    public Magic_Glow_PathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cntx = context;
    }

    /**
     * Builds a white, 3 px, round-capped stroke paint, then resets path through initAction(null);
     * setPhase and onDraw both need this paint.
     */
    public void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3f);
        initAction(null);
    }

    /**
     * With a null id, only path is replaced by an empty Path. With an id whose list has no entry
     * at selectionIndex, path also stays empty, and no pan or animation is scheduled.
     */
    public void initAction(String id) {
        path = new Path();

        if (id != null) {
            Log.e("initid", id);
            path_list = Magic_Glow_ObjPath.getPathData(id);
            if (path_list.size() > Magic_Glow_Utils.selectionIndex) {

                path = Magic_Glow_SVGParser.doPath(path_list.get(Magic_Glow_Utils.selectionIndex), Magic_Glow_Utils.zoom_left, Magic_Glow_Utils.zoom_top);
                Log.e("Zoom Left", "" + Magic_Glow_Utils.zoom_left);
                Log.e("Zoom Top", "" + Magic_Glow_Utils.zoom_top);


                // The bounds centre plus the zoom offsets becomes the stroke's start point, stored
                // in start_x/start_y, where RevealStroke first places the pen.
                RectF mRectF = new RectF();
                path.computeBounds(mRectF, true);
                float cY = mRectF.centerY() + Magic_Glow_Utils.zoom_top;
                Magic_Glow_Utils.start_x = mRectF.centerX() + Magic_Glow_Utils.zoom_left;
                Magic_Glow_Utils.start_y = cY;
                int set_x = 0, set_y = 0;
                // Each branch shifts zoom_left by the gap between the stroke centre and the view
                // centre: with zoom_left 0 and centre 160, start_x 100 gives 60 and start_x 220
                // gives -60; when the two are equal, neither branch runs and set_x stays 0.
                if (Magic_Glow_Utils.start_x < Magic_Glow_Utils.zoomable_view_centerx) {
                    set_x = (int) ((Magic_Glow_Utils.zoom_left) + (Magic_Glow_Utils.zoomable_view_centerx) - Magic_Glow_Utils.start_x);
                } else if (Magic_Glow_Utils.start_x > Magic_Glow_Utils.zoomable_view_centerx) {
                    set_x = (int) ((Magic_Glow_Utils.zoom_left) - (Magic_Glow_Utils.start_x - (Magic_Glow_Utils.zoomable_view_centerx)));
                }
                if (Magic_Glow_Utils.start_y < Magic_Glow_Utils.zoomable_view_centery) {
                    set_y = (int) ((Magic_Glow_Utils.zoom_top) + (Magic_Glow_Utils.zoomable_view_centery) - Magic_Glow_Utils.start_y);
                } else if (Magic_Glow_Utils.start_y > Magic_Glow_Utils.zoomable_view_centery) {
                    set_y = (int) ((Magic_Glow_Utils.zoom_top) - (Magic_Glow_Utils.start_y - (Magic_Glow_Utils.zoomable_view_centery)));
                }
                setXY(set_x, set_y);
            } else if (path_list.size() >= Magic_Glow_Utils.selectionIndex) {

            }
        }
    }

    /**
     * Pans the container to the computed position over 600 ms, then schedules the reveal and the
     * pen motion on the main looper.
     */
    private void setXY(float x, float y) {

        Log.e("image id", "image id settttt");

        // Multiplying and then dividing by the width cancels out, leaving scaleX * x truncated to
        // an int; the result is then shifted left by half of view_width beyond 320, so scaleX 2, x
        // 60 and view_width 480 give 120 - 80 = 40.
        float a = (float) ((int) (Magic_Glow_MainActivity.top_layer_pathview.getScaleX() * (Magic_Glow_MainActivity.top_layer_pathview.getWidth()) * x / (Magic_Glow_MainActivity.top_layer_pathview.getWidth())));
        a -= (Magic_Glow_Utils.view_width - 320) / 2;
        float b = y;
        b = b - (Magic_Glow_Utils.view_height - 400) / 2;

        // Both animators target the container's absolute x and y properties and run together under
        // the set's 600 ms duration.
        ObjectAnimator oa1_x = ObjectAnimator.ofFloat(Magic_Glow_MainActivity.view_container, "x", a);
        ObjectAnimator oa1_y = ObjectAnimator.ofFloat(Magic_Glow_MainActivity.view_container, "y", b);

        AnimatorSet s_xy = new AnimatorSet();
        s_xy.setDuration(600);
        s_xy.playTogether(oa1_x, oa1_y);
        s_xy.start();

        // The path is measured here because it is set to null when the reveal ends.
        pm1 = new PathMeasure(path, false);
        // RevealStroke starts at 550 ms, just before the 600 ms container move ends. The pen
        // motion starts when the move is done.
        new Handler().postDelayed(new MovePen(), 600);
        new Handler().postDelayed(new RevealStroke(), 550);
    }

    /**
     * Resets the bottom layer, shows the pen at the stroke's start point and runs the phase
     * animation from 1 to 0; at 8.2505 ms per pixel, a 200 px stroke takes about 1650 ms.
     */
    class RevealStroke implements Runnable {
        @Override
        public void run() {
            Magic_Glow_MainActivity.bottom_layer_pathview.init(false);
            PathMeasure pathMeasure = new PathMeasure(path, false);

            // setPhase builds the dash from this length, so it must be set before the animator
            // starts calling setPhase.
            length = pathMeasure.getLength();

            // ObjectAnimator drives the "phase" property through setPhase; at phase 1 the dash
            // starts in its gap, so nothing shows, and at phase 0 the whole path is covered by the
            // dash.
            animator = ObjectAnimator.ofFloat(Magic_Glow_PathView.this, "phase", 1.0f, 0.0f);
            // Drawing time grows with the length of the path
            animator.setDuration((long) (pm1.getLength() * 0.0082505 * 1000));

            // The pen is lifted by bm_offsetY, the pen bitmap's height, so the bitmap's bottom
            // edge rests on the start point.
            float[] mPos = new float[]{Magic_Glow_Utils.start_x, Magic_Glow_Utils.start_y};
            Magic_Glow_MainActivity.penView.setTranslationX(mPos[0]);
            Magic_Glow_MainActivity.penView.setTranslationY(mPos[1] - Magic_Glow_PenView.bm_offsetY);
            Magic_Glow_MainActivity.penView.setVisibility(VISIBLE);

            animator.start();
            Bitmap bm = BitmapFactory.decodeResource(getResources(),
                    R.drawable.hightlighter_draw);
            Matrix matrix = new Matrix();
            matrix.postRotate(180);

            Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

            if (animator != null) {
                animator.addListener(new RevealListener());
            }
        }

        /**
         * Commits the finished stroke and moves the tutorial on to the next step.
         */
        class RevealListener implements Animator.AnimatorListener {
            @Override
            public void onAnimationStart(Animator animation) {
                // Keeps paintView disabled and the pen hidden while the reveal is running.
                Magic_Glow_MainActivity.penView.setVisibility(GONE);
                Magic_Glow_MainActivity.paintView.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Magic_Glow_MainActivity.iv_save.setEnabled(true);
                Magic_Glow_MainActivity.iv_back.setEnabled(true);
                Magic_Glow_MainActivity.btn_undo.setEnabled(true);
                Magic_Glow_MainActivity.btn_redo.setEnabled(true);

                // The snapshot matches the 320x400 drawing area used when centring in setXY. The
                // stroke is drawn onto it directly: the animator no longer runs in this callback,
                // so onDraw would skip every stroke after the first.
                Bitmap b = Bitmap.createBitmap(320, 400,
                        Bitmap.Config.ARGB_8888);
                new Canvas(b).drawPath(path, paint);


                // Each new stroke is painted over the earlier ones; the first stroke becomes the
                // shared bitmap itself.
                if (Magic_Glow_Utils.bitmap != null && b != null) {
                    Magic_Glow_Utils.bitmap = overlay(Magic_Glow_Utils.bitmap, b);

                } else {
                    Magic_Glow_Utils.bitmap = b;
                }
                Magic_Glow_MainActivity.iv_background.setImageBitmap(Magic_Glow_Utils.bitmap);
                Magic_Glow_MainActivity.paintView.setEnabled(true);
                Magic_Glow_MainActivity.bottom_layer_pathview.setFocusableInTouchMode(false);

                // With the view hidden and path set to null, onDraw draws nothing until initAction
                // builds the next stroke.
                Magic_Glow_PathView.this.setVisibility(GONE);

                Magic_Glow_Utils.background = true;
                Magic_Glow_MainActivity.paintView.setVisibility(VISIBLE);
                Magic_Glow_MainActivity.penView.setVisibility(GONE);
                path = null;

                // True only for the last stroke: with 5 strokes, selectionIndex 4 matches 5 - 1.
                if (path_list.size() - 1 == Magic_Glow_Utils.selectionIndex) {
                    Magic_Glow_MainActivity.btn_next_step.setImageResource(R.drawable.next_btn);
                }
                Magic_Glow_Utils.selectionIndex++;
                // cnt is tested before it is decremented: at 2 the click fires and cnt drops to 1;
                // at 1 there is no click and it drops to 0.
                if (Magic_Glow_Utils.cnt-- > 1) {
                    Magic_Glow_MainActivity.btn_next_step.performClick();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }
    }


    /**
     * The result takes bmp1's size and config; bmp1 is drawn first and bmp2 is drawn at the origin
     * on top, so any part of bmp2 beyond bmp1's bounds is clipped; neither input is modified.
     */
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
    }


    /**
     * Starts once the container pan is over and runs 100 ms shorter than the reveal; strokes of
     * about 12 px or less would give zero or a negative duration, so they use 100 ms instead.
     */
    class MovePen implements Runnable {
        @Override
        public void run() {
            pm = null;

            final float[] mPos = new float[]{0.0f, 0.0f};
            ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Magic_Glow_MainActivity.iv_full_img.setVisibility(View.GONE);
                    // Places the pen at the animated fraction of the path length, so fraction 0.25
                    // on a 200 px stroke puts it 50 px along; mPos is reused on every frame.
                    pm.getPosTan(pm.getLength() * animation.getAnimatedFraction(), mPos, null);
                    Magic_Glow_MainActivity.penView.setTranslationX(mPos[0]);
                    Magic_Glow_MainActivity.penView.setTranslationY(mPos[1] - Magic_Glow_PenView.bm_offsetY);
                }
            };

            // pm must be assigned before start, because the update listener reads it on every
            // frame.
            pm = new PathMeasure(path, false);
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);

            long dul = (long) (((pm1.getLength() * 0.0082505 * 1000) - 100));
            if (dul > 0) {
                valueAnimator.setDuration(dul);
            } else {
                valueAnimator.setDuration(100);

            }
            valueAnimator.addUpdateListener(updateListener);
            valueAnimator.start();

        }
    }

    /**
     * Called by the reveal animator on each frame; it replaces the dash effect and requests a
     * redraw.
     */
    public void setPhase(float phase) {
        Log.d("pathview", "setPhase called with:" + String.valueOf(phase));
        paint.setPathEffect(createPathEffect(length, phase, 0.0f));
        invalidate();
    }

    /**
     * A single dash and a single gap, each as long as the path; the phase shifts the pattern so
     * that (1 - phase) * length is visible from the start, for example 100 of 200 px at phase 0.5.
     * offset is a lower bound on the shift.
     */
    private static PathEffect createPathEffect(float pathLength, float phase, float offset) {
        return new DashPathEffect(new float[]{pathLength, pathLength},
                Math.max(phase * pathLength, offset));
    }

    /**
     * When selectionIndex is 0 or less, a non-null path is drawn on every pass; otherwise it is
     * drawn only while the reveal animator is running.
     */
    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (c == null || path == null) {
            return;
        }
        if (Magic_Glow_Utils.selectionIndex <= 0) {
            c.drawPath(path, paint);
        } else if (animator != null && animator.isRunning()) {
            c.drawPath(path, paint);
        }
    }
}
