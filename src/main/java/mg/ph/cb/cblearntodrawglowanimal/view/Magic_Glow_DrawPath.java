/*
 * Holds one recorded stroke, made of a Path, the Paint it was created with, a brush number and an
 * eraser flag, and replays it onto a canvas. The draw method picks a rendering style from the
 * brush number it is passed, and the view classes pass the stored brush_Type. Several styles
 * change the stored paint in place, by adding a mask filter or widening the stroke. Those changes
 * stay on the paint, so each later redraw of the same stroke starts from the changed paint.
 */
package mg.ph.cb.cblearntodrawglowanimal.view;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

public final class Magic_Glow_DrawPath {

	private Path path;
	private Paint paint;
	public int brush_Type;
	public Boolean is_eraser;

	public Magic_Glow_DrawPath(Path Opath, Paint Opaint, int brushType,boolean Oeraser) {
		path = Opath;
		is_eraser = Oeraser;
		paint = Opaint;
		brush_Type = brushType;
	}

	/**
	 * Scratch width used only by brush styles 5 and 6, which write it back into the stroke's
	 * paint.
	 */
	float strokeWidth;	
	BlurMaskFilter blurmask1 = new BlurMaskFilter(18, BlurMaskFilter.Blur.NORMAL);
	BlurMaskFilter blurmask2 = new BlurMaskFilter(18, BlurMaskFilter.Blur.OUTER);
	BlurMaskFilter blurmask3 = new BlurMaskFilter(18, BlurMaskFilter.Blur.SOLID);
	BlurMaskFilter blurmask4 = new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL);
	DashPathEffect dashpathEffect = new DashPathEffect(new float[] { 4, 4, 10 }, 0);
	EmbossMaskFilter
			embossMask = new EmbossMaskFilter(new float[] { 1, 1,
				1 }, 0, 0, 10);
	/**
	 * Per-instance scratch paints for the layered glow of brush 3, so the stroke's own paint keeps
	 * its settings.
	 */
	Paint paint1 = new Paint();
	Paint paint2 = new Paint();

	/**
	 * The brush_type argument, not the brush_Type field, chooses the style, and any value outside
	 * 1 to 7 draws nothing.
	 */
	protected final void draw(Canvas canvas, Boolean is_eraser, int brush_type) {
		Log.i("draw", "draw paths using ondraw" + brush_Type);
		switch (brush_type) {
		
		// A CLEAR transfer mode sets every pixel under the path to transparent on the target
		// bitmap, including the base image already drawn there.
		case 1:
			paint.setColor(Color.TRANSPARENT);
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			paint.setStrokeWidth(paint.getStrokeWidth());
			canvas.drawPath(path, paint);
			break;
		case 2:
			paint.setMaskFilter(blurmask3);
			canvas.drawPath(path, paint);
			break;
		// Glow in three passes: a 3px white round-capped core, then a blurred copy in the stroke's
		// colour with blur radius equal to its width (width 10 gives radius 10), then the core
		// again so it stays sharp on top.
		case 3:			
			paint1.setAntiAlias(true);
			paint1.setDither(true);
			paint1.setColor(Color.WHITE);
			paint1.setStrokeWidth(3);
			paint1.setStyle(Paint.Style.STROKE);
			paint1.setStrokeJoin(Paint.Join.ROUND);
			paint1.setStrokeCap(Paint.Cap.ROUND);
			canvas.drawPath(path, paint1);

			paint2.set(paint1);		
			paint2.setColor(paint.getColor());
			paint2.setStrokeWidth(paint.getStrokeWidth());
			paint2.setMaskFilter(new BlurMaskFilter(paint.getStrokeWidth(),
					BlurMaskFilter.Blur.NORMAL));

			canvas.drawPath(path, paint2);
			canvas.drawPath(path, paint1);
			break;
		case 4:
			paint.setStrokeWidth(paint.getStrokeWidth());			
			canvas.drawPath(path, paint);
			break;
		case 5:
			paint.setMaskFilter(blurmask4);
			// The expression reduces to 20, so the width becomes at least 20: a width of 8 gives 8
			// + 20 - 8 = 20, and 25 stays 25.
			if (paint.getStrokeWidth() < 20)
				strokeWidth = paint.getStrokeWidth()
						+ 20 - paint.getStrokeWidth();
			else
				strokeWidth = paint.getStrokeWidth();
			paint.setStrokeWidth(strokeWidth);
			canvas.drawPath(path, paint);
			break;
		case 6:
			paint.setMaskFilter(blurmask1);
			// Same floor as brush 5 but at 12: a width of 5 becomes 12, and 15 stays 15.
			if (paint.getStrokeWidth() < 12)
				strokeWidth = paint.getStrokeWidth()
						+ 12 - paint.getStrokeWidth();
			else
				strokeWidth = paint.getStrokeWidth();
			paint.setStrokeWidth(strokeWidth);
			canvas.drawPath(path, paint);
			
			break;
		case 7:
			// An OUTER blur draws only the halo outside the path and leaves the stroke itself
			// empty.
			paint.setMaskFilter(blurmask2);
			canvas.drawPath(path, paint);
			
			break;
		}
	}
}
