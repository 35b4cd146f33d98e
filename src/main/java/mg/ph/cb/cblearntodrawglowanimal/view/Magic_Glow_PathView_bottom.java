/*
 * Holds a blurred white stroke paint that blends with LIGHTEN, plus a bitmap cache. init rebuilds
 * the paint and clears the path, and RevealStroke calls it before each reveal.
 * getBitmapTransparent draws every path in the shared prevPath list onto the cached bitmap,
 * publishes that bitmap in Magic_Glow_Utils and returns it as a drawable. onDraw itself paints
 * nothing, so the strokes become visible only through the returned drawable.
 */
package mg.ph.cb.cblearntodrawglowanimal.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_Utils;

public class Magic_Glow_PathView_bottom extends View {

    private Paint paint;

    private Path path;

    private float length;
    /**
     * ARGB colour used to fill the cache when it is created; 0 is fully transparent.
     */
    private int background = 0;

    private int stepIndex = 0;

    /**
     * Keeps the argument of the latest init call.
     */
    private Boolean flag = false;

    private final RectF rect = new RectF();

    /**
     * Created on the first getBitmapTransparent call at the view's size at that moment and reused
     * afterwards, so strokes build up across calls.
     */
    private Bitmap mBitmap;


    public Magic_Glow_PathView_bottom(Context context) {
        super(context);
    }

    public Magic_Glow_PathView_bottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Magic_Glow_PathView_bottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the paint on every call; the dash effect is built from the length field at that
     * moment.
     */
    public void init(Boolean screen_flag) {
        flag = screen_flag;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(Color.WHITE);

        paint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
        paint.setFakeBoldText(false);

        // LIGHTEN keeps the lighter value in each channel, so overlapping strokes never darken
        // what is below them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));

        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(createPathEffect(length, 0.0f, 0.0f));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5f);

        initAction();
    }


    public void initAction() {
        path = new Path();
        invalidate();
    }


    /**
     * Same dash-phase update as the top layer's setPhase, applied to this view's paint.
     */
    public void setPhase(float phase) {
        Log.d("pathview", "setPhase called with:" + String.valueOf(phase));
        paint.setPathEffect(createPathEffect(length, phase, 0.0f));
        invalidate();
    }

    private static PathEffect createPathEffect(float pathLength, float phase, float offset) {
        return new DashPathEffect(new float[]{pathLength, pathLength},
                Math.max(phase * pathLength, offset));
    }

    /**
     * Returns null while prevPath is empty. Otherwise it needs the paint from init and a laid-out
     * view, because creating a bitmap with zero width or height throws IllegalArgumentException.
     */
    public Drawable getBitmapTransparent() {
        BitmapDrawable bitmapDrawable = null;
        if (Magic_Glow_Utils.prevPath.size() != 0) {
            if (mBitmap == null) {
                mBitmap = Bitmap.createBitmap(getWidth(),
                        getHeight(), Bitmap.Config.ARGB_8888);
                mBitmap.eraseColor(background);
            }
            Canvas canvas = new Canvas(mBitmap);
            // Drawing transparent in the default source-over mode leaves the pixels unchanged, so
            // earlier strokes stay in the cache.
            canvas.drawColor(Color.TRANSPARENT);

            if (mBitmap != null) {
                canvas.drawBitmap(mBitmap, 0f, 0f, null);
            }

            // Draws only the Path held in each entry's first element.
            for (int i = 0; i < Magic_Glow_Utils.prevPath.size(); i++) {
                canvas.drawPath(Magic_Glow_Utils.prevPath.get(i).first, paint);
            }
            Resources res = getResources();
            bitmapDrawable = new BitmapDrawable(res, mBitmap);
            Magic_Glow_Utils.mBitmap = mBitmap;
        }
        return bitmapDrawable;
    }

    /**
     * Returns early on a null canvas; otherwise it only logs when prevPath has entries.
     */
    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (c == null) {
            return;
        }
        if (Magic_Glow_Utils.prevPath.size() > 0) {
            Log.e("draw method", "draw method");
            for (int i = 0; i < Magic_Glow_Utils.prevPath.size(); i++) {
            }


        }
    }
}
