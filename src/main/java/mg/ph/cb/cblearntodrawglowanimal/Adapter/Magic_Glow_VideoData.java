/*
 * Plain mutable record for one saved image row; getVideoList fills its id, display name and both
 * path fields.
 */
package mg.ph.cb.cblearntodrawglowanimal.Adapter;

import android.graphics.Bitmap;
import android.net.Uri;

public class Magic_Glow_VideoData {
    public Bitmap bmp;
    public String thvideoPath;
    public long videoId;
    public String videoName;
    public String videoPath;
    public Uri videouri;
}
