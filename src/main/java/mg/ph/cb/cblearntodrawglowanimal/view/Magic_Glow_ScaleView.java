package mg.ph.cb.cblearntodrawglowanimal.view;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tells the zoom frame whether a touch belongs to a view that takes touches itself.
 */
public class Magic_Glow_ScaleView {

    /**
     * True when the touch lands on an enabled, clickable view inside layout. The event is in the
     * coordinates of layout's parent, so layout's own position, translation and scale are undone
     * first.
     */
    public static boolean handlesTouch(View layout, MotionEvent event) {
        if (!(layout instanceof ViewGroup)) {
            return false;
        }
        float[] point = {event.getX() - layout.getLeft(), event.getY() - layout.getTop()};
        Matrix inverse = new Matrix();
        layout.getMatrix().invert(inverse);
        inverse.mapPoints(point);
        return takesTouch((ViewGroup) layout, point[0], point[1]);
    }

    private static boolean takesTouch(ViewGroup group, float x, float y) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || x < child.getLeft() || x >= child.getRight()
                    || y < child.getTop() || y >= child.getBottom()) {
                continue;
            }
            if (child.isEnabled() && child.isClickable()) {
                return true;
            }
            if (child instanceof ViewGroup
                    && takesTouch((ViewGroup) child, x - child.getLeft(), y - child.getTop())) {
                return true;
            }
        }
        return false;
    }
}
