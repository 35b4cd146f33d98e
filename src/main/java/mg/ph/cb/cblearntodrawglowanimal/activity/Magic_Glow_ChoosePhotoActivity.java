/*
 * Shows the drawing choices in a two-column grid under a banner ad and forwards the tapped
 * position to the main drawing screen. onCreate fills the shared all_list with one entry per
 * offline_thumbs drawable and gives it to Magic_Glow_HomeAdapter. A tap reaches AdapterItem, which
 * resets shared drawing state, records clicked_pos and calls go2MainActivity. Back, from the
 * on-screen arrow or the system key, goes to the home screen instead.
 */
package mg.ph.cb.cblearntodrawglowanimal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import mg.ph.cb.cblearntodrawglowanimal.Adapter.Magic_Glow_HomeAdapter;
import mg.ph.cb.cblearntodrawglowanimal.R;
import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_GlobalData;
import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_Utils;

public class Magic_Glow_ChoosePhotoActivity extends Activity {
    private Magic_Glow_HomeAdapter homeAdapter;
    ImageView iv_back;
    private RecyclerView recyclerViewHome;

    /**
     * The position is passed as a string extra. The task restarts at the main screen.
     */
    private void go2MainActivity(String image_id) {
        Intent go2Main = new Intent(this, Magic_Glow_MainActivity.class);
        go2Main.putExtra("image_id", image_id);
        go2Main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(go2Main);
        // Finishing removes the chooser once the drawing screen has been started.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_glow_activity_choosephoto);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);
        this.iv_back = (ImageView) findViewById(R.id.iv_back);
        this.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Magic_Glow_ChoosePhotoActivity.this.onBackPressed();
            }
        });
        this.recyclerViewHome = (RecyclerView) findViewById(R.id.recyclerViewHome);
        // Clearing first keeps the list at exactly one entry per drawable each time this screen is
        // created (25, for example) instead of growing on every visit.
        Magic_Glow_Utils.all_list.clear();
        for (int i = 0; i < Magic_Glow_GlobalData.offline_thumbs.length; i++) {
            // Each entry is the same array reference; the adapter only uses the list's size and
            // each item's position.
            Magic_Glow_Utils.all_list.add(Magic_Glow_GlobalData.offline_thumbs);
            Log.e("share.all", "" + Magic_Glow_Utils.all_list.size());
        }
        this.recyclerViewHome.setVisibility(View.VISIBLE);
        this.recyclerViewHome.setLayoutManager(new GridLayoutManager(this, 2));
        this.homeAdapter = new Magic_Glow_HomeAdapter(this, Magic_Glow_Utils.all_list, new AdapterItem());
        this.recyclerViewHome.setAdapter(this.homeAdapter);
        this.homeAdapter.notifyDataSetChanged();
    }

    class AdapterItem implements Magic_Glow_HomeAdapter.OnItemClickListener {
        AdapterItem() {
        }

        @Override
        public void onItemClick(View view, int position) {
            // Clears drawing state left from an earlier picture before the new position is
            // recorded.
            Magic_Glow_Utils.bitmap = null;
            Magic_Glow_Utils.selectionIndex = 0;
            Magic_Glow_Utils.clicked_pos = position;
            Log.e("share.clickepos", "" + Magic_Glow_Utils.clicked_pos);
            Log.e("pos", "" + position);
            // The position goes on as a string, so the third card sends "2".
            Magic_Glow_ChoosePhotoActivity.this.go2MainActivity(String.valueOf(Magic_Glow_Utils.clicked_pos));
        }
    }

    @Override
    public void onBackPressed() {
        // Always opens the home screen with the same clearing flags as go2MainActivity, then
        // finishes.
        Intent i = new Intent(this, Magic_Glow_MyHomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
