/*
 * Pinch-zooms and pans the child found by id ll_zoom_contain, and forwards single-finger touches
 * to that child with coordinates mapped into its unscaled space. ACTION_DOWN is not intercepted,
 * so children see it first; every later event is intercepted and handled in onTouchEvent. A down
 * that Magic_Glow_ScaleView.handlesTouch rejects starts a drag. The first two-finger move records
 * a snapshot, and later two-finger moves scale the child between 1 and 6 around the pinch focus.
 * When a drag ends, a synthetic ACTION_UP is sent to the child, and both the drag and scale flags
 * are cleared.
 */
package mg.ph.cb.cblearntodrawglowanimal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import mg.ph.cb.cblearntodrawglowanimal.R;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_MainActivity;

public class Magic_Glow_ScaleChildFrameLayout extends FrameLayout {
    /**
     * True while touches are being forwarded to the child; every place that clears it first sends
     * the child an ACTION_UP.
     */
    boolean dragging;
    /**
     * Finger distance when scaling began; the current distance divided by it gives the zoom ratio.
     */
    double startDistance;
    float startFocusX;
    float startFocusY;
    /**
     * Child's scale when scaling began.
     */
    float startScale;
    float startTranslationX;
    float startTranslationY;
    /**
     * Distance from the child's centre to the pinch focus, divided by startScale, so it is in
     * unscaled units.
     */
    float focusOffsetX;
    float focusOffsetY;
    /**
     * Added after dividing by the scale, which turns screen coordinates into the child's unscaled
     * coordinates.
     */
    float touchOffsetX;
    float touchOffsetY;
    /**
     * When false, the next two-finger move records a fresh snapshot instead of scaling.
     */
    boolean scaling = false;
    /**
     * This lookup can find nothing before the children are attached, so ACTION_DOWN looks the
     * child up again while it is null.
     */
    private RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ll_zoom_contain);

    public Magic_Glow_ScaleChildFrameLayout(Context context) {
        this(context, null);
    }

    public Magic_Glow_ScaleChildFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public Magic_Glow_ScaleChildFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Maps the event into the coordinates of the scaled child; asUp turns it into ACTION_UP
    private MotionEvent toScaledEvent(MotionEvent motionEvent, boolean asUp) {
        // Only the first pointer's coordinates are carried over: x 300 at scale 2 with
        // touchOffsetX -40 becomes 110.
        return MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), asUp ? MotionEvent.ACTION_UP : motionEvent.getAction(), (motionEvent.getX() / this.relativeLayout.getScaleX()) + this.touchOffsetX, (motionEvent.getY() / this.relativeLayout.getScaleY()) + this.touchOffsetY, motionEvent.getMetaState());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Everything except ACTION_DOWN is intercepted, so moves and ups always come here.
        return motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Looks the child up again if the field initializer found nothing.
                if (this.relativeLayout == null) {
                    this.relativeLayout = (RelativeLayout) findViewById(R.id.ll_zoom_contain);
                }
                if (!Magic_Glow_ScaleView.handlesTouch(this.relativeLayout, motionEvent)) {
                    this.dragging = true;
                    // Half the width minus the child's scaled-space centre: with width 320, left
                    // 0, no translation and scale 2, the result is 160 - 80 = 80, so screen x 0
                    // maps to child x 80. The vertical offset also divides by scaleX, which
                    // matches because the pinch code below sets both scales to the same value.
                    this.touchOffsetX = (this.relativeLayout.getWidth() / 2.0f) - ((this.relativeLayout.getLeft() + this.relativeLayout.getTranslationX() + (this.relativeLayout.getWidth() / 2.0f)) / this.relativeLayout.getScaleX());
                    this.touchOffsetY = (this.relativeLayout.getHeight() / 2.0f) - ((this.relativeLayout.getTop() + this.relativeLayout.getTranslationY() + (this.relativeLayout.getHeight() / 2.0f)) / this.relativeLayout.getScaleX());
                    this.relativeLayout.onTouchEvent(toScaledEvent(motionEvent, false));
                }
                // Returning true claims the gesture even when handlesTouch accepted it, so the
                // moves that follow arrive here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_MOVE:
                // Handles multi-touch moves, and single-finger moves while no drag is active; only
                // a single-finger move during a drag is forwarded below.
                if (motionEvent.getPointerCount() > 1 || !this.dragging) {
                    if (this.dragging) {
                        this.relativeLayout.onTouchEvent(toScaledEvent(motionEvent, true));
                        this.dragging = false;
                    }
                    if (motionEvent.getPointerCount() > 1) {
                        float x = motionEvent.getX(0) - motionEvent.getX(1);
                        float y = motionEvent.getY(0) - motionEvent.getY(1);
                        if (this.relativeLayout == null) {
                            this.relativeLayout = (RelativeLayout) findViewById(R.id.ll_zoom_contain);
                        }
                        if (scaling) {
                            // The current distance over the start distance, times the start scale:
                            // a distance of 150 against 100 at scale 2 gives 3. Hitting the 1 or 6
                            // bound clears scaling, so the next move takes a new snapshot.
                            float scale = ((float) (Math.sqrt((x * x) + (y * y)) / this.startDistance)) * this.startScale;
                            if (scale < 1.0f) {
                                scaling = false;
                                scale = 1.0f;
                            } else if (scale > 6.0f) {
                                scaling = false;
                                scale = 6.0f;
                            }
                            this.relativeLayout.setScaleX(scale);
                            this.relativeLayout.setScaleY(scale);
                            // The first part follows how far the focus has moved; focusOffsetX *
                            // (startScale - scale) keeps the content point under the original
                            // focus fixed. With offset 50, a scale change from 1 to 2 and a still
                            // focus, the translation shifts by -50.
                            this.relativeLayout.setTranslationX(((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f) - this.startFocusX + this.startTranslationX + (this.focusOffsetX * (this.startScale - scale)));
                            this.relativeLayout.setTranslationY((((motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f) - this.startFocusY) + this.startTranslationY + ((this.startScale - scale) * this.focusOffsetY));
                        } else {
                            this.startScale = this.relativeLayout.getScaleX();
                            this.startDistance = Math.sqrt((x * x) + (y * y));
                            this.startFocusX = (motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f;
                            this.startFocusY = (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f;
                            // Focus minus the child's on-screen centre (left + translation + half
                            // the width), divided by the start scale.
                            this.focusOffsetX = (this.startFocusX - ((this.relativeLayout.getTranslationX() + (this.relativeLayout.getWidth() / 2.0f)) + this.relativeLayout.getLeft())) / this.startScale;
                            this.focusOffsetY = (this.startFocusY - ((this.relativeLayout.getTranslationY() + (this.relativeLayout.getHeight() / 2.0f)) + this.relativeLayout.getTop())) / this.startScale;
                            this.startTranslationX = this.relativeLayout.getTranslationX();
                            this.startTranslationY = this.relativeLayout.getTranslationY();
                            scaling = true;
                        }
                    } else if (Magic_Glow_MainActivity.paintView != null) {
                        Magic_Glow_MainActivity.paintView.invalidate();
                    }
                    return true;
                } else {
                    this.relativeLayout.onTouchEvent(toScaledEvent(motionEvent, false));
                    break;
                }
        }
        // Reached by UP, by CANCEL, by actions not handled above such as a second pointer going
        // down, and by the forwarded single-finger move; an active drag receives a synthetic
        // ACTION_UP, both flags clear, and false is returned.
        if (this.dragging) {
            this.relativeLayout.onTouchEvent(toScaledEvent(motionEvent, true));
        }
        this.dragging = false;
        scaling = false;
        return false;
    }
}
