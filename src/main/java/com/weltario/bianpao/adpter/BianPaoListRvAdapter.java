/*
 * Shows a list of BianPaoItem entries, one banner image per row, loaded from bannerUrl.
 * setChangedData swaps in a new list and redraws all rows. A tap on a row's frame reports the item
 * and its bind-time position to the listener set through setOnItemClickListener, if there is one.
 */
package com.weltario.bianpao.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.bianpao.R;
import com.weltario.bianpao.bean.BianPaoItem;
import com.weltario.lib.imageloader.CommonImageLoader;
import com.weltario.lib.view.YLCircleImageView;

import java.util.List;

public class BianPaoListRvAdapter extends RecyclerView.Adapter<BianPaoListRvAdapter.ViewHolder>{

    private final Context mContext;

    /**
     * Null until setChangedData runs; getItemCount then reports zero rows instead of failing.
     */
    private List<BianPaoItem> bianPaoItems;
    private OnItemClickListener<BianPaoItem> onItemClickListener;

    public BianPaoListRvAdapter(Context context) {
        this.mContext = context;
    }

    public void setChangedData(List<BianPaoItem> bianPaoItems) {
        this.bianPaoItems = bianPaoItems;
        notifyDataSetChanged();
    }

    @Override
    public BianPaoListRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bianpao_list, parent, false);
        BianPaoListRvAdapter.ViewHolder holder = new BianPaoListRvAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BianPaoListRvAdapter.ViewHolder holder, final int position) {
        final BianPaoItem bianPaoItem = bianPaoItems.get(position);
        // bannerUrl goes to the loader as it is, whatever its value; the loading image shows until
        // the load finishes, and fire_all0 shows if it fails.
        CommonImageLoader.getInstance().load(bianPaoItem.bannerUrl)
                .error(R.mipmap.fire_all0)
                .placeholder(R.mipmap.image_loading_img).into(holder.ivBanner);
        // A new listener is attached on each bind so the tap carries this row's item and position,
        // not those of the entry the recycled holder showed earlier.
        holder.flParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    onItemClickListener.onClickItem(bianPaoItem,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bianPaoItems==null?0:bianPaoItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener<BianPaoItem> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each adapter in this package declares its own nested listener type, so a listener written
     * for one adapter cannot be passed to another.
     */
    public interface OnItemClickListener<T> {
        void onClickItem(T t, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public YLCircleImageView ivBg;
        public YLCircleImageView ivBanner;
        public FrameLayout flParent;

        /**
         * The three views are found by id once, when the holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            flParent = itemView.findViewById(R.id.item_bianpao_list_flParent);
            ivBanner = itemView.findViewById(R.id.item_bianpao_list_ivBanner);
            ivBg = itemView.findViewById(R.id.item_bianpao_list_ivBg);
        }

    }


}
