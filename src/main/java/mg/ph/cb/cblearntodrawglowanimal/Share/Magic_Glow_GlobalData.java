/*
 * Static app-wide state that several screens read and write directly: a photo bitmap and edited
 * image URI, fallback screen sizes, the fixed drawable list behind the picture grid, and the
 * saved-image list.
 */
package mg.ph.cb.cblearntodrawglowanimal.Share;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

import mg.ph.cb.cblearntodrawglowanimal.Adapter.Magic_Glow_VideoData;
import mg.ph.cb.cblearntodrawglowanimal.R;

public class Magic_Glow_GlobalData {
    public static Bitmap bitmapPhoto;
    public static Uri editedImageUri;
    public static int screenHeight = 740;
    public static int screenWidth = 320;
    /**
     * Array order fixes positions: index i is the card at grid position i and the number sent to
     * the drawing screen when that card is tapped.
     */
    public static Integer[] offline_thumbs = {R.drawable.glow_1, R.drawable.glow_2, R.drawable.glow_3, R.drawable.glow_4, R.drawable.glow_5, R.drawable.glow_6, R.drawable.glow_7, R.drawable.glow_8, R.drawable.glow_9, R.drawable.glow_10, R.drawable.glow_11, R.drawable.glow_12, R.drawable.glow_13, R.drawable.glow_14, R.drawable.glow_15, R.drawable.glow_16, R.drawable.glow_17, R.drawable.glow_18, R.drawable.glow_19, R.drawable.glow_20, R.drawable.glow_21, R.drawable.glow_22, R.drawable.glow_23, R.drawable.glow_24, R.drawable.glow_25};
    /**
     * Cleared and refilled by the creation screen's getVideoList, newest _id first.
     */
    public static ArrayList<Magic_Glow_VideoData> videoList = new ArrayList<>();
}
