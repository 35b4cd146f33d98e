/*
 * Static fields holding drawing state shared across screens: current and previous bitmaps, zoom
 * offsets and centres, the selected index and tapped grid position, brush settings such as colour,
 * opacity, stroke and erase width, recorded paths with their paints, and step counts. With no
 * methods or locking, every reader sees whatever the last writer left. The chooser, for example,
 * clears bitmap and selectionIndex and sets clicked_pos before opening the drawing screen.
 */
package mg.ph.cb.cblearntodrawglowanimal.Share;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;

import java.util.ArrayList;

public class Magic_Glow_Utils {
    public static Bitmap bitmap;
    public static float centerx;
    public static float centery;
    public static int clicked_pos;
    public static int count;
    public static int selectionIndex;
    public static float start_x;
    public static float start_y;
    public static int zoom_left;
    public static int zoom_top;
    public static int zoomable_view_centerx;
    public static int zoomable_view_centery;
    public static String BG_COLOR = "#d50000";
    public static int COLOR_POS = 0;
    /**
     * Rebuilt by the chooser with one entry per drawable, so its size is the grid's item count.
     */
    public static ArrayList<Integer[]> all_list = new ArrayList<>();
    public static boolean background = false;
    public static Integer cnt = 1;
    public static int eraseWidth = 15;
    public static String name = "Flower";
    public static double opacity = 29.0d;
    public static ArrayList<String> pathdata = new ArrayList<>();
    public static ArrayList<Pair<Path, Paint>> prevPath = new ArrayList<>();
    public static ArrayList<Integer> step_counts = new ArrayList<>();
    public static double strokeWidth = 6.0d;
    public static int view_height = 600;
    public static int view_width = 480;
    public static Bitmap prevBitmap = null;
    public static Bitmap mBitmap = null;
    public static Bitmap resultant_bitmap = null;
}
