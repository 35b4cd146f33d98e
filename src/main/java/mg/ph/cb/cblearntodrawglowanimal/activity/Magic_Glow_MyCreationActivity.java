/*
 * Lists images the app has saved, found in the MediaStore by the app name appearing in their path,
 * in a grid with a banner ad and an interstitial ad. onCreate wires the views and starts
 * loadCursordata, which shows a progress dialog and runs getVideoList off the main thread to
 * rebuild Magic_Glow_GlobalData.videoList. It then sets a Magic_Glow_VideoGridAdapter on gvMyVideo
 * only if at least one row was found. A grid tap reads the tapped row's file path, opens the share
 * screen with it and finishes, while back returns to the home screen. onResume asks the system to
 * rescan the app's folder, and a "more" popup offers sharing the app, rating it and a privacy
 * page.
 */
package mg.ph.cb.cblearntodrawglowanimal.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import mg.ph.cb.cblearntodrawglowanimal.Adapter.Magic_Glow_VideoData;
import mg.ph.cb.cblearntodrawglowanimal.Adapter.Magic_Glow_VideoGridAdapter;
import mg.ph.cb.cblearntodrawglowanimal.R;
import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_GlobalData;

public class Magic_Glow_MyCreationActivity extends Activity {
    public static ArrayList<String> f = new ArrayList<>();
    public static GridView gvMyVideo;
    Magic_Glow_VideoGridAdapter adapter;
    /**
     * Row count of the most recent getVideoList query.
     */
    int count;
    ImageView creation_back;
    Context ctx;
    InterstitialAd mInterstitialAd;
    PopupWindow pwindow;
    AdapterView.OnItemClickListener ongriditemclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid adapter's getItem must return a Cursor for this cast to hold; any other
            // type throws ClassCastException.
            Cursor imagecursor = (Cursor) parent.getItemAtPosition(position);
            // Throws IllegalArgumentException if the cursor has no _data column.
            int image_column_index = imagecursor.getColumnIndexOrThrow("_data");
            Intent intent = new Intent(Magic_Glow_MyCreationActivity.this, Magic_Glow_ShareActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The empty-string prefix turns a null path into the text "null" instead of a null
            // extra.
            intent.putExtra("videourl", "" + imagecursor.getString(image_column_index));
            intent.putExtra("fromList", true);
            Magic_Glow_MyCreationActivity.this.startActivity(intent);
            Magic_Glow_MyCreationActivity.this.finish();
            // The interstitial appears only if it finished loading by the time of the tap;
            // otherwise no ad is shown.
            if (Magic_Glow_MyCreationActivity.this.mInterstitialAd.isLoaded()) {
                Magic_Glow_MyCreationActivity.this.mInterstitialAd.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_glow_activity_mycreation);
        // Loading the interstitial here gives it time to be ready before the first grid tap or
        // back press.
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.mInterstitialAd.loadAd(adRequest);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.creation_back = (ImageView) findViewById(R.id.backbtn);
        gvMyVideo = (GridView) findViewById(R.id.Image_list);
        // Taps are only possible once loadCursordata has set an adapter, since the grid has no
        // items until then.
        gvMyVideo.setOnItemClickListener(this.ongriditemclick);
        // ctx must be set before loadCursordata runs, because its onPreExecute builds the progress
        // dialog from it.
        this.ctx = this;
        this.creation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Magic_Glow_MyCreationActivity.this.onBackPressed();
                if (Magic_Glow_MyCreationActivity.this.mInterstitialAd.isLoaded()) {
                    Magic_Glow_MyCreationActivity.this.mInterstitialAd.show();
                }
            }
        });
        // Runs getVideoList in the background; the grid stays empty if it finds nothing.
        new loadCursordata().execute();
        findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap of the more button, replacing the reference
                // held in pwindow.
                Magic_Glow_MyCreationActivity.this.pwindow = new PopupWindow(Magic_Glow_MyCreationActivity.this);
                // A background drawable, together with setFocusable and setOutsideTouchable below,
                // lets a touch outside the popup dismiss it.
                Magic_Glow_MyCreationActivity.this.pwindow.setBackgroundDrawable(new BitmapDrawable());
                View contentView = Magic_Glow_MyCreationActivity.this.getLayoutInflater().inflate(R.layout.magic_glow_pop_window, null);
                Magic_Glow_MyCreationActivity.this.pwindow.setContentView(contentView);
                LinearLayout rltell_your_friend = (LinearLayout) contentView.findViewById(R.id.ll_tell);
                LinearLayout rlRate = (LinearLayout) contentView.findViewById(R.id.ll_rate);
                LinearLayout rlprivacy_policy = (LinearLayout) contentView.findViewById(R.id.ll_pp);
                rltell_your_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // The share text embeds a store link built from this app's package name.
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Try this awesome application " + Magic_Glow_MyCreationActivity.this.getResources().getString(R.string.app_name) + " .click the link to download now http://play.google.com/store/apps/details?id=" + Magic_Glow_MyCreationActivity.this.getPackageName());
                        Magic_Glow_MyCreationActivity.this.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                        Magic_Glow_MyCreationActivity.this.pwindow.dismiss();
                    }
                });
                rlRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        Magic_Glow_MyCreationActivity.this.pwindow.dismiss();
                        Magic_Glow_MyCreationActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Magic_Glow_MyCreationActivity.this.getPackageName())));
                    }
                });
                rlprivacy_policy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        Magic_Glow_MyCreationActivity.this.pwindow.dismiss();
                        Magic_Glow_MyCreationActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy-policy.html")));
                    }
                });
                Magic_Glow_MyCreationActivity.this.pwindow.setFocusable(true);
                Magic_Glow_MyCreationActivity.this.pwindow.setOutsideTouchable(true);
                // Shown below the more button, shifted 20 px down.
                Magic_Glow_MyCreationActivity.this.pwindow.showAsDropDown(v, 0, 20);
            }
        });
    }

    /**
     * Opens the share screen for videoList[position] under the ImagePath extra, while a grid tap
     * uses videourl. The position must be below videoList.size() or get throws
     * IndexOutOfBoundsException.
     */
    public void callVideo(int position) {
        Intent intent = new Intent(this, Magic_Glow_ShareActivity.class);
        intent.putExtra("ImagePath", Magic_Glow_GlobalData.videoList.get(position).videoPath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Resumed", "yes");
        try {
            Log.e("try", "yes");
            // The folder is the external storage root plus the app name, the same name
            // getVideoList looks for in file paths.
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name)));
            sendBroadcast(intent);
        } catch (Exception e1) {
            // Fall back to scanning the app's folder when the mount broadcast is not allowed
            Log.e("catch", "yes");
            File f = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name));
            // Any failure of this scan request is ignored, so the grid then shows only what the
            // media store has already indexed.
            try {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(f);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * One-shot loader: onPreExecute and onPostExecute run on the main thread around getVideoList
     * in doInBackground. An AsyncTask instance can execute only once, so onCreate creates a new
     * one.
     */
    class loadCursordata extends AsyncTask<Void, Void, Boolean> {
        Cursor ecursor = null;
        ProgressDialog pd = null;

        loadCursordata() {
        }

        @Override
        protected void onPreExecute() {
            this.pd = new ProgressDialog(Magic_Glow_MyCreationActivity.this.ctx);
            this.pd.setMessage("Loading...");
            this.pd.setCancelable(false);
            this.pd.setCanceledOnTouchOutside(true);
            this.pd.show();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            return Magic_Glow_MyCreationActivity.this.getVideoList();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Dismisses only a dialog that is still showing, since a touch outside may already
            // have closed it.
            if (this.pd != null && this.pd.isShowing()) {
                this.pd.dismiss();
            }
            // False means no matching rows, so the grid is left without an adapter.
            if (result) {
                Magic_Glow_MyCreationActivity.this.adapter = new Magic_Glow_VideoGridAdapter(Magic_Glow_MyCreationActivity.this);
                Magic_Glow_MyCreationActivity.gvMyVideo.setAdapter(Magic_Glow_MyCreationActivity.this.adapter);
            }
        }
    }

    /**
     * Rebuilds the shared videoList from the media store and returns true only when at least one
     * row matched.
     */
    private boolean getVideoList() {
        boolean isValid = false;
        if (Magic_Glow_GlobalData.videoList.size() > 0) {
            Magic_Glow_GlobalData.videoList.clear();
        }
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] proj = {"_data", "_id", "_display_name", "_data"};
        // The LIKE pattern %name% matches any path containing the app name anywhere, such as a
        // file inside a folder of that name. Rows come newest _id first, and managedQuery ties the
        // cursor to this activity's lifecycle.
        Cursor cursor = managedQuery(images, proj, "_data like ? ", new String[]{"%" + getResources().getString(R.string.app_name) + "%"}, " _id DESC");
        this.count = cursor.getCount();
        Log.e("count in", "" + this.count);
        if (this.count > 0) {
            cursor.getColumnIndex("_id");
            // Starting at the first row and calling moveToNext at the end of each pass reads every
            // row exactly once, in query order.
            cursor.moveToFirst();
            for (int i = 0; i < this.count; i++) {
                Magic_Glow_VideoData vdata = new Magic_Glow_VideoData();
                long videoid = cursor.getLong(cursor.getColumnIndex("_id"));
                vdata.videoId = videoid;
                int nameIndex = cursor.getColumnIndex("_display_name");
                vdata.videoName = cursor.getString(nameIndex);
                int pathIndex = cursor.getColumnIndex("_data");
                vdata.videoPath = cursor.getString(pathIndex);
                // The same _data path is stored as both videoPath and thvideoPath.
                vdata.thvideoPath = cursor.getString(cursor.getColumnIndex("_data"));
                Magic_Glow_GlobalData.videoList.add(vdata);
                Log.e("array size", "" + Magic_Glow_GlobalData.videoList.size());
                cursor.moveToNext();
            }
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onBackPressed() {
        // Back always lands on home with a fresh task.
        Intent in = new Intent(getApplicationContext(), Magic_Glow_MyHomeActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        finish();
        // The interstitial is attempted only after this screen has finished, and only if it has
        // loaded.
        if (this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
    }
}
