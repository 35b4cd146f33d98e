/*
 * Binds a grid of picture cards, one per list entry, each showing the drawable at the same index
 * of Magic_Glow_GlobalData.offline_thumbs and sized from the screen metrics. A card's ll_thumb
 * overlay is shown when its position equals a stored clickposN preference value. clickpos0 counts
 * only when isFirst was true at construction, while clickpos1 up to clickpos(size-1) are checked
 * for every nonzero position. Taps go through ItemClick to the listener given to the constructor,
 * carrying the bound position.
 */
package mg.ph.cb.cblearntodrawglowanimal.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import mg.ph.cb.cblearntodrawglowanimal.R;
import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_DisplayMetricsHandler;
import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_GlobalData;

public class Magic_Glow_HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int defaultPos;
    List<Integer[]> al_commons = new ArrayList<>();
    Context mContext;
    private OnItemClickListener mOnItemClickListener;
    SharedPreferences sharedpreferences;
    public boolean isFirst;

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every item its own view type, so a holder created for one
        // position is never handed to another.
        return position;
    }

    public Magic_Glow_HomeAdapter(Context context, ArrayList<Integer[]> al_commons, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        // The list reference is kept as given, so getItemCount follows later changes to the
        // caller's list, such as the chooser's shared all_list.
        this.al_commons = al_commons;
        this.mOnItemClickListener = onItemClickListener;
        // isFirst is read once here, so a later change to the preference only shows once the
        // adapter is rebuilt.
        this.sharedpreferences = this.mContext.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.isFirst = this.sharedpreferences.getBoolean("isFirst", false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.magic_glow_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // ll_thumb is only ever switched to VISIBLE below and never back, so keeping holders out
        // of recycling stops a card from showing another position's overlay.
        holder.setIsRecyclable(false);
        MenuItemViewHolder holder1 = (MenuItemViewHolder) holder;
        // The full image spans the screen width and 30% of its height; with a height of 740 that
        // is 222 px.
        holder1.iv_full_img.setLayoutParams(new RelativeLayout.LayoutParams(Magic_Glow_DisplayMetricsHandler.getScreenWidth(), (int) (Magic_Glow_DisplayMetricsHandler.getScreenHeight() * 0.3d)));
        // The thumbnail is square, 8% of screen height on both sides: 740 * 0.08 = 59.2, truncated
        // to 59.
        holder1.iv_thumb.getLayoutParams().height = (int) (Magic_Glow_DisplayMetricsHandler.getScreenHeight() * 0.08d);
        holder1.iv_thumb.getLayoutParams().width = (int) (Magic_Glow_DisplayMetricsHandler.getScreenHeight() * 0.08d);
        // The position indexes offline_thumbs directly, so the list must not be longer than that
        // array (25 entries) or this throws ArrayIndexOutOfBoundsException.
        holder1.iv_full_img.setImageDrawable(this.mContext.getResources().getDrawable(Magic_Glow_GlobalData.offline_thumbs[position]));
        if (this.isFirst && position == this.sharedpreferences.getInt("clickpos0", this.defaultPos)) {
            holder1.ll_thumb.setVisibility(View.VISIBLE);
        }
        if (position != 0) {
            // With 25 items this reads clickpos1 to clickpos24, and a missing key falls back to
            // defaultPos.
            for (int j = 1; j <= this.al_commons.size() - 1; j++) {
                if (position == this.sharedpreferences.getInt("clickpos" + j, this.defaultPos)) {
                    holder1.ll_thumb.setVisibility(View.VISIBLE);
                }
            }
        }
        holder1.itemView.setOnClickListener(new ItemClick(position));
    }

    @Override
    public int getItemCount() {
        return this.al_commons.size();
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_thumb;
        public ImageView iv_full_img;
        public LinearLayout ll_thumb;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            this.iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            this.iv_full_img = (ImageView) itemView.findViewById(R.id.iv_full_image);
            this.ll_thumb = (LinearLayout) itemView.findViewById(R.id.ll_thumb);
        }
    }

    class ItemClick implements View.OnClickListener {
        final int position;

        ItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Log.e("position", "position" + this.position);
            Magic_Glow_HomeAdapter.this.mOnItemClickListener.onItemClick(v, this.position);
        }
    }
}
