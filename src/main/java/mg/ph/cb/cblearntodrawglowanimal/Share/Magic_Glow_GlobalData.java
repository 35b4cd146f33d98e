package mg.ph.cb.cblearntodrawglowanimal.Share;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

import mg.ph.cb.cblearntodrawglowanimal.Adapter.Magic_Glow_VideoData;
import mg.ph.cb.cblearntodrawglowanimal.R;

/**
 * Shared static state read across activities.
 */
public class Magic_Glow_GlobalData {
    public static Bitmap bitmapPhoto;
    public static Uri editedImageUri;
    /**
     * Start values only, used until something assigns them.
     */
    public static int screenHeight = 740;
    public static int screenWidth = 320;
    /**
     * 25 drawables. The picker's positions index into this array, so its order fixes which drawing
     * each position means.
     */
    public static Integer[] offline_thumbs = {Integer.valueOf(R.drawable.glow_1), Integer.valueOf(R.drawable.glow_2), Integer.valueOf(R.drawable.glow_3), Integer.valueOf(R.drawable.glow_4), Integer.valueOf(R.drawable.glow_5), Integer.valueOf(R.drawable.glow_6), Integer.valueOf(R.drawable.glow_7), Integer.valueOf(R.drawable.glow_8), Integer.valueOf(R.drawable.glow_9), Integer.valueOf(R.drawable.glow_10), Integer.valueOf(R.drawable.glow_11), Integer.valueOf(R.drawable.glow_12), Integer.valueOf(R.drawable.glow_13), Integer.valueOf(R.drawable.glow_14), Integer.valueOf(R.drawable.glow_15), Integer.valueOf(R.drawable.glow_16), Integer.valueOf(R.drawable.glow_17), Integer.valueOf(R.drawable.glow_18), Integer.valueOf(R.drawable.glow_19), Integer.valueOf(R.drawable.glow_20), Integer.valueOf(R.drawable.glow_21), Integer.valueOf(R.drawable.glow_22), Integer.valueOf(R.drawable.glow_23), Integer.valueOf(R.drawable.glow_24), Integer.valueOf(R.drawable.glow_25)};
    /**
     * Cleared and refilled by each getVideoList call.
     */
    public static ArrayList<Magic_Glow_VideoData> videoList = new ArrayList<>();
}
