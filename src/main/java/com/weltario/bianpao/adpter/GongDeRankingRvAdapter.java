/*
 * Renders a leaderboard of GongDeRankingItem rows. Each row shows its rank as a medal image for
 * the first three positions and as a number after that, a crown chosen by memberTag, the nickname,
 * province and city, an avatar, a score and a like count. setChangedData supplies both the list
 * and the type that picks which score is shown: "0" gives totalGongde and "1" gives todayGongde.
 * It then redraws every row. Tapping either the like icon or the like count calls onClickLike with
 * the item and its position. The adapter does not change the like state itself, so the caller must
 * update the item and refresh before the result shows.
 */
package com.weltario.bianpao.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.bianpao.R;
import com.weltario.bianpao.bean.gongde.GongDeRankingItem;
import com.weltario.lib.imageloader.CommonImageLoader;

import java.util.List;

public class GongDeRankingRvAdapter extends RecyclerView.Adapter<GongDeRankingRvAdapter.ViewHolder>{

    private final Context mContext;
    private List<GongDeRankingItem> rankingItems;
    private OnItemClickListener<GongDeRankingItem> onItemClickListener;
    /**
     * Set only together with the list in setChangedData. onBindViewHolder calls type.equals, so
     * type must be non-null whenever there are rows to bind.
     */
    private String type;//0：总排行 1：今日排行

    public GongDeRankingRvAdapter( Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list and the type are replaced together before the single refresh, so every rebound row
     * reads the new type.
     */
    public void setChangedData(String type,List<GongDeRankingItem> rankingItems) {
        this.rankingItems = rankingItems;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public GongDeRankingRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gongde_ranking, parent, false);
        GongDeRankingRvAdapter.ViewHolder holder = new GongDeRankingRvAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(GongDeRankingRvAdapter.ViewHolder holder, final int position) {
        final GongDeRankingItem gongDeRankingItem = rankingItems.get(position);
        // The rank comes only from list position, so entries must arrive already in ranking order.
        // Positions 0, 1 and 2 get the three medal images and hide the number text.
        if(position==0){
            holder.ivNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.GONE);
            holder.ivNumber.setImageResource(R.mipmap.icon_ranking_one);
        }
        else if(position==1){
            holder.ivNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.GONE);
            holder.ivNumber.setImageResource(R.mipmap.icon_ranking_two);
        }
        else if(position==2){
            holder.ivNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.GONE);
            holder.ivNumber.setImageResource(R.mipmap.icon_ranking_three);
        }
        else{
            // From position 3 on, the medal is hidden and the text number is shown instead. Both
            // views are set on each bind because holders are recycled between top rows and lower
            // rows.
            holder.ivNumber.setVisibility(View.GONE);
            holder.tvNumber.setVisibility(View.VISIBLE);
        }

        // The tag is matched exactly against five fixed labels. Because equals is called on the
        // literal, a null memberTag falls through to the no-crown branch without an exception.
        if("打赏会员".equals(gongDeRankingItem.memberTag)){//打赏
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguang_dashang);

        }
        else if("体验会员".equals(gongDeRankingItem.memberTag)){//体验
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_tiyan);
        }
        else if("月费会员".equals(gongDeRankingItem.memberTag)){//月
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_yue);
        }
        else if("年费会员".equals(gongDeRankingItem.memberTag)){//年
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_nian);
        }
        else if("永久会员".equals(gongDeRankingItem.memberTag)){//永久
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguang_yongjiu);
        }
        else{//不是会员
            // GONE here also clears a crown left on a recycled holder by a member row.
            holder.ivHuangGuan.setVisibility(View.GONE);
        }


        // Always set, even for the top three where tvNumber is hidden; for example, position 3
        // shows "4".
        holder.tvNumber.setText(String.valueOf(position+1));
        // Province and city are joined with a single space.
        holder.tvCity.setText(gongDeRankingItem.province+" "+gongDeRankingItem.city);
        String nickName = gongDeRankingItem.nickName;
        if(!TextUtils.isEmpty(nickName)){
            // Names longer than six characters are cut to their first six followed by "...". A
            // nine-character name becomes six characters plus "...", nine in all, while a name of
            // exactly six stays whole. Empty or null names skip this and are set as they are.
            if(nickName.length()>6){
                StringBuffer sb = new StringBuffer();
                sb.append(nickName.substring(0,6)).append("...");

                nickName = sb.toString();
            }
        }
        holder.tvName.setText(nickName);
        // Concatenating with an empty string turns the chosen count into its decimal text, so a
        // count of 120 shows "120".
        if(type.equals("0")) {
            holder.tvStep.setText(gongDeRankingItem.totalGongde + "");//总数
        }
        else if(type.equals("1")) {
            holder.tvStep.setText(gongDeRankingItem.todayGongde + "");//今日数
        }
        // An empty or null headImg skips the loader and sets the default avatar directly.
        // Otherwise the default also shows while loading and on failure.
        if (!TextUtils.isEmpty(gongDeRankingItem.headImg)) {
            CommonImageLoader.getInstance().load(gongDeRankingItem.headImg)
                    .error(R.mipmap.icon_defaut_head)
                    .placeholder(R.mipmap.icon_defaut_head).into(holder.ivImg);
        } else {
            holder.ivImg.setImageResource(R.mipmap.icon_defaut_head);
        }

        holder.tvLike.setText(String.valueOf(gongDeRankingItem.likeCount));
        // Only isLike == 1 counts as liked. Any other value, including 0, shows the unselected
        // state on both the count and the icon.
        holder.tvLike.setSelected(gongDeRankingItem.isLike == 1?true:false);
        holder.ivLike.setSelected(gongDeRankingItem.isLike == 1?true:false);


        //点赞
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickLike(gongDeRankingItem,position);
                }

            }
        });

        //头像
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The count text forwards to the same onClickLike as the icon, so either target gives the
        // listener the same item and bind-time position.
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickLike(gongDeRankingItem,position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return rankingItems==null?0:rankingItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener<GongDeRankingItem> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This listener reports only like taps; the adapter offers no callback for a tap on the row
     * itself.
     */
    public interface OnItemClickListener<T> {
        void onClickLike(T t, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivHuangGuan;
        public ImageView ivNumber;
        public TextView tvNumber;
        public ImageView ivImg;
        public TextView tvName;
        public TextView tvStep;
        public ImageView ivLike;
        public TextView tvLike;
        public TextView tvCity;


        /**
         * Each view is looked up once when the holder is created and reused on later binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivHuangGuan = itemView.findViewById(R.id.item_gongde_ranking_iv_huangGuan);
            ivNumber = itemView.findViewById(R.id.item_gongde_ranking_iv_number);
            tvNumber = itemView.findViewById(R.id.item_gongde_ranking_tv_number);
            ivImg = itemView.findViewById(R.id.item_gongde_ranking_iv_img);
            tvName = itemView.findViewById(R.id.item_gongde_ranking_tv_name);
            tvStep = itemView.findViewById(R.id.item_gongde_ranking_tv_step);
            ivLike = itemView.findViewById(R.id.item_gongde_ranking_iv_like);
            tvLike = itemView.findViewById(R.id.item_gongde_ranking_tv_likeNumber);
            tvCity = itemView.findViewById(R.id.item_gongde_ranking_tv_city);

        }

    }


}
