/*
 * Draws the pen bitmap at its own top-left corner. Other views place it by translation and
 * subtract bm_offsetY from the y value, so the bitmap's bottom edge sits on the target point. The
 * path, measure and dash fields are set up, and setPhase updates the paint's dash effect, but
 * onDraw draws only the bitmap.
 */
package mg.ph.cb.cblearntodrawglowanimal.view;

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
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import mg.ph.cb.cblearntodrawglowanimal.R;

public class Magic_Glow_PenView extends View {

    Bitmap bm;
    int iCurStep = 0;

    float distance, step;

    Paint paint;

    Path animPath;

    PathMeasure pathMeasure;

    float pathLength;

    float[] pos;
    float[] tan;

    Matrix matrix;
    /**
     * Static and overwritten by every constructor call: half the bitmap's width and its full
     * height.
     */
    public static int bm_offsetX, bm_offsetY;

    public Magic_Glow_PenView(Context context) {
        super(context);
        this.initMyView();
    }

    public Magic_Glow_PenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initMyView();
    }

    public Magic_Glow_PenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initMyView();

    }


    /**
     * Called from every constructor; it loads the pen bitmap and sets the minimum size to the
     * bitmap's size.
     */
    public void initMyView() {
        iCurStep = 0;
        paint = new Paint();
        // A transparent paint: any stroke drawn with it would not show.
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);

        bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.pen);
        bm_offsetX = bm.getWidth() / 2;
        bm_offsetY = bm.getHeight();
        this.setMinimumHeight(bm.getHeight());
        this.setMinimumWidth(bm.getWidth());

        animPath = new Path();

        // Measuring a freshly created empty path gives a length of 0, so pathLength starts at 0.
        pathMeasure = new PathMeasure(animPath, false);
        pathLength = pathMeasure.getLength();
        step = 1.0f;
        distance = 0.0f;
        pos = new float[2];
        tan = new float[2];
        matrix = new Matrix();


    }

    /**
     * Rebuilds the dash effect from pathLength and requests a redraw.
     */
    public void setPhase(float phase) {
        Log.d("pathview", "setPhase called with:" + String.valueOf(phase));
        paint.setPathEffect(createPathEffect(pathLength, phase, 0.0f));
        invalidate();
    }

    private static PathEffect createPathEffect(float pathLength, float phase, float offset) {
        return new DashPathEffect(new float[]{pathLength, pathLength},
                Math.max(phase * pathLength, offset));
    }

    /**
     * The bitmap is drawn at its natural size at (0, 0); its position on screen comes from the
     * view's translation.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (bm != null) {
            canvas.drawBitmap(bm, 0, 0, null);
        }
    }
}
