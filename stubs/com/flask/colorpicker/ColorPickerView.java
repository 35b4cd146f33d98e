// Stand-in for the com.flask.colorpicker library, written for this project.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel of dots: {@code density} rings by {@code density} hue steps.
 * Hue follows the angle, saturation the distance from the centre, value is full.
 * Touching a dot picks its colour.
 */
public class ColorPickerView extends View {

    /** Kinds of wheel; only the circle of dots is drawn here. */
    public enum WHEEL_TYPE { CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** Distance between two rings, so that the outer dots end at the view's edge. */
    private float spacing() {
        return Math.min(getWidth(), getHeight()) / 2f / (density - 0.5f);
    }

    private float hueStep() {
        return 360f / density;
    }

    private int cellColor(int ring, int step) {
        return Color.HSVToColor(new float[] {step * hueStep(), ring / (float) (density - 1), 1f});
    }

    /** The colour of the dot under (x, y), or null if the point is outside the wheel. */
    private Integer colorAt(float x, float y) {
        float spacing = spacing();
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (spacing <= 0 || dist > (density - 0.5f) * spacing) {
            return null;
        }
        int ring = Math.min(density - 1, (int) Math.round(dist / spacing));
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        int step = (int) Math.round(angle / hueStep()) % density;
        return cellColor(ring, step);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (280 * getResources().getDisplayMetrics().density);
        int size = Math.min(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float spacing = spacing();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float dot = spacing * 0.4f;
        // Find the dot nearest the selected colour, to ring it.
        float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);
        int selRing = Math.round(hsv[1] * (density - 1));
        int selStep = selRing == 0 ? 0 : Math.round(hsv[0] / hueStep()) % density;
        for (int ring = 0; ring < density; ring++) {
            int steps = ring == 0 ? 1 : density;
            for (int step = 0; step < steps; step++) {
                double a = Math.toRadians(step * hueStep());
                float x = cx + (float) (Math.cos(a) * ring * spacing);
                float y = cy + (float) (Math.sin(a) * ring * spacing);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(cellColor(ring, step));
                canvas.drawCircle(x, y, dot, paint);
                if (ring == selRing && step == selStep) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dot * 0.3f);
                    paint.setColor(Color.DKGRAY);
                    canvas.drawCircle(x, y, dot * 1.2f, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        Integer color = colorAt(event.getX(), event.getY());
        if (color != null) {
            selectedColor = color;
            invalidate();
            if (listener != null) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
