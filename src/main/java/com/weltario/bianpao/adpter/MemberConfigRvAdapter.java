/*
 * Shows membership options, each row with a title, a price and a description, and passes a tapped
 * option to the listener. The first list comes through the constructor, and updateData replaces it
 * later and rebinds every row. Taps before setonItemClickListener is called are ignored.
 */
package com.weltario.bianpao.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.bianpao.R;
import com.weltario.bianpao.bean.reward.MemberConfignfo;

import java.util.List;

public class MemberConfigRvAdapter extends RecyclerView.Adapter<MemberConfigRvAdapter.ViewHolder>{

    private final Context mContext;
    /**
     * May start as null from the constructor; getItemCount then gives zero rows.
     */
    private List<MemberConfignfo> withdrawalConfignfos;
    private OnItemClickListener<MemberConfignfo> onItemClickListener;

    public MemberConfigRvAdapter(Context context, List<MemberConfignfo> withdrawalConfignfos) {
        this.withdrawalConfignfos = withdrawalConfignfos;
        this.mContext = context;
    }

    /**
     * The listener is read at tap time, so it can be set before or after the list is shown.
     */
    public void setonItemClickListener(OnItemClickListener<MemberConfignfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference, so later edits to it show only after another updateData call
     * or a notify call.
     */
    public void updateData(List<MemberConfignfo> withdrawalConfignfos){
        this.withdrawalConfignfos = withdrawalConfignfos;
        notifyDataSetChanged();
    }

    @Override
    public MemberConfigRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_member_config, parent, false);
        MemberConfigRvAdapter.ViewHolder holder = new MemberConfigRvAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MemberConfigRvAdapter.ViewHolder holder, final int position) {
        final MemberConfignfo withdrawalConfignfo = withdrawalConfignfos.get(position);
        holder.tvTitle.setText(String.valueOf(withdrawalConfignfo.title));
        // The price gets a leading ￥ sign: a money of 30.0 shows "￥30.0".
        holder.tvMoney.setText("￥"+withdrawalConfignfo.money);
        holder.tvDes.setText(String.valueOf(withdrawalConfignfo.des));

        // The whole row layout takes the tap. The position is the one captured at bind time, and
        // each refresh rebinds rows with current positions.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(withdrawalConfignfo,position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return withdrawalConfignfos==null?0:withdrawalConfignfos.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvMoney;
        public TextView tvTitle;
        public TextView tvDes;
        public LinearLayout llParent;


        public ViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in the inflated layout_member_config; findViewById returns null
            // for any id the layout lacks.
            tvMoney = itemView.findViewById(R.id.layout_reward_config_tvMoney);
            tvTitle = itemView.findViewById(R.id.layout_reward_config_tvTitle);
            tvDes = itemView.findViewById(R.id.layout_reward_config_tvDes);
            llParent = itemView.findViewById(R.id.layout_reward_config_llParent);
        }

    }


}
