package mg.ph.cb.cblearntodrawglowanimal.Share;

import android.content.res.Resources;

/**
 * The screen's size in pixels, read from the system's display metrics.
 */
public class Magic_Glow_DisplayMetricsHandler {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
