/*
 * Binds a list of HuxiMusic entries to rows that show a title, a VIP badge, a cover image and a
 * checkbox. The owner hands in a list through setChangedData, which makes RecyclerView rebind
 * every row. Each bind reads one entry by position and wires a row tap that reports that entry and
 * its position to the registered listener. The adapter never writes isSelect itself, so a new
 * checked state appears only after the owner changes the entries and refreshes the list.
 */
package com.weltario.bianpao.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.bianpao.R;
import com.weltario.bianpao.bean.gongde.HuxiMusic;
import com.weltario.lib.imageloader.CommonImageLoader;

import java.util.List;

public class BgMusicListRvAdapter extends RecyclerView.Adapter<BgMusicListRvAdapter.ViewHolder>{

    private final Context mContext;
    /**
     * Held by reference, not copied. It stays null until setChangedData is first called, and
     * getItemCount treats that as an empty list.
     */
    private List<HuxiMusic> huxiMusics;
    private OnItemClickListener<HuxiMusic> onItemClickListener;

    public BgMusicListRvAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Any change to the list must pass through here, or be followed by a notify call, before the
     * rows show it.
     */
    public void setChangedData(List<HuxiMusic> huxiMusics) {
        this.huxiMusics = huxiMusics;
        notifyDataSetChanged();
    }

    @Override
    public BgMusicListRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chan_music_list, parent, false);
        BgMusicListRvAdapter.ViewHolder holder = new BgMusicListRvAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HuxiMusic huxiMusic = huxiMusics.get(position);
        holder.tvTitle.setText(huxiMusic.title);
        // GONE rather than INVISIBLE, so a non-VIP row keeps no empty space where the badge would
        // be.
        holder.ivVip.setVisibility(huxiMusic.isVip?View.VISIBLE:View.GONE);
        // With no URL the loader is skipped and the fallback icon is set directly, so a recycled
        // row never keeps the previous entry's cover.
        if (!TextUtils.isEmpty(huxiMusic.imgUrl)) {
            CommonImageLoader.getInstance().load(huxiMusic.imgUrl)
                    .error(R.mipmap.icon_zhuanzhu_music_no)
                    .placeholder(R.mipmap.icon_zhuanzhu_music_no)
                    .into(holder.img);
        } else {
            holder.img.setImageResource(R.mipmap.icon_zhuanzhu_music_no);
        }
        // Set on every bind because a recycled holder still carries the checked state of the entry
        // it showed before.
        holder.cb.setChecked(huxiMusic.isSelect);

        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so taps before one is set are ignored, and one
                // set after binding still receives them.
                if (onItemClickListener != null){
                    onItemClickListener.onClickItem(huxiMusic,position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return huxiMusics==null?0:huxiMusics.size();
    }

    public void setOnItemClickListener(OnItemClickListener<HuxiMusic> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onClickItem(T t, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llParent;
        public ImageView img;
        public ImageView ivVip;
        public TextView tvTitle;
        public CheckBox cb;

        /**
         * Views are looked up once per holder here and reused on every later bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            llParent = itemView.findViewById(R.id.item_chan_music_list_llParent);
            img = itemView.findViewById(R.id.item_chan_music_list_img);
            ivVip = itemView.findViewById(R.id.item_chan_music_list_vip);

            tvTitle = itemView.findViewById(R.id.item_chan_music_list_title);
            cb = itemView.findViewById(R.id.item_chan_music_list_cb);
        }

    }


}
