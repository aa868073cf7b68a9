/*
 * Lists GoodItem entries as cards, each with a cover image, a title, a description and discount
 * text. The owner passes the list through setChangedData, which rebinds every row. Each card's
 * parent layout reports taps, with the item and its position, to the listener if one has been set.
 * The list is held by reference, so later changes to it show only after another setChangedData
 * call or a notify call.
 */
package com.weltario.bianpao.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.bianpao.R;
import com.weltario.bianpao.bean.good.GoodItem;
import com.weltario.lib.imageloader.CommonImageLoader;
import com.weltario.lib.view.YLCircleImageView;

import java.util.List;

public class GoodRvAdapter extends RecyclerView.Adapter<GoodRvAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Null until setChangedData is called; getItemCount returns 0 in that case instead of failing.
     */
    private List<GoodItem> goodItems;
    private OnItemClickListener<GoodItem> onItemClickListener;
    private int type;

    public GoodRvAdapter(Context context) {
        this.mContext = context;
    }

    public void setChangedData(List<GoodItem> goodItems) {
        this.goodItems = goodItems;
        notifyDataSetChanged();
    }

    @Override
    public GoodRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good, parent, false);
        GoodRvAdapter.ViewHolder holder = new GoodRvAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodRvAdapter.ViewHolder holder, final int position) {
        // The position comes from RecyclerView and is always below getItemCount, so this get stays
        // within the list that was last passed in.
        final GoodItem goodItem = goodItems.get(position);
        holder.tvName.setText(goodItem.title);
        holder.tvDes.setText(goodItem.des);
        holder.tvDiscount.setText(goodItem.discount);
        // An empty or null coverImg skips the loader and sets the default image directly, so a
        // recycled card never keeps the previous cover. Otherwise the same default shows while
        // loading and on failure.
        if (!TextUtils.isEmpty(goodItem.coverImg)) {
            CommonImageLoader.getInstance().load(goodItem.coverImg)
                    .error(R.mipmap.icon_common_defaut)
                    .placeholder(R.mipmap.icon_common_defaut)
                    .into(holder.ivImg);
        } else {
            holder.ivImg.setImageResource(R.mipmap.icon_common_defaut);
        }
        // A fresh listener is attached on every bind so the click carries this row's item and
        // position, not those of the entry the holder showed earlier.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onClickItem(goodItem, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodItems==null?0:goodItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener<GoodItem> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onClickItem(T t, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlParent;
        public YLCircleImageView ivImg;
        public TextView tvName;
        public TextView tvDes;
        public TextView tvDiscount;


        /**
         * Views are looked up once per holder and reused on every later bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rlParent = itemView.findViewById(R.id.item_good_parent);
            ivImg = itemView.findViewById(R.id.item_good_ivImg);
            tvName = itemView.findViewById(R.id.item_good_tv_name);
            tvDes = itemView.findViewById(R.id.item_good_tv_des);
            tvDiscount = itemView.findViewById(R.id.item_good_tv_discount);
        }

    }


}
