package mg.ph.cb.cblearntodrawglowanimal.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import mg.ph.cb.cblearntodrawglowanimal.R;
import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_GlobalData;

/**
 * Grid of the saved pictures in videoList. Items are the media store cursor of the same query as
 * getVideoList, moved to the item's row, so a tap can read its "_data" column.
 */
public class Magic_Glow_VideoGridAdapter extends BaseAdapter {
    Context mContext;
    Cursor cursor;

    public Magic_Glow_VideoGridAdapter(Context context) {
        this.mContext = context;
        this.cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "_display_name"}, "_data like ? ", new String[]{"%" + context.getResources().getString(R.string.app_name) + "%"}, " _id DESC");
    }

    @Override
    public int getCount() {
        return Magic_Glow_GlobalData.videoList.size();
    }

    @Override
    public Object getItem(int position) {
        this.cursor.moveToPosition(position);
        return this.cursor;
    }

    @Override
    public long getItemId(int position) {
        return Magic_Glow_GlobalData.videoList.get(position).videoId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.magic_glow_grid_item, parent, false);
        }
        // Decoded at a quarter of each side, enough for a grid cell.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        ((ImageView) convertView.findViewById(R.id.iv_grid_image)).setImageBitmap(BitmapFactory.decodeFile(Magic_Glow_GlobalData.videoList.get(position).videoPath, options));
        return convertView;
    }
}
