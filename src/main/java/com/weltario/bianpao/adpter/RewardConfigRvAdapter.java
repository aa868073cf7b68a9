/*
 * Shows reward amounts as tappable rows, each showing only its money value, and reports the tapped
 * option and its position to the listener. The list comes from the constructor and is replaced
 * through updateData, which rebinds every row. Taps before a listener is set do nothing.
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
import com.weltario.bianpao.bean.reward.RewardConfignfo;

import java.util.List;

public class RewardConfigRvAdapter extends RecyclerView.Adapter<RewardConfigRvAdapter.ViewHolder>{

    private final Context mContext;
    /**
     * Held by reference; a null list gives zero rows.
     */
    private List<RewardConfignfo> withdrawalConfignfos;
    private OnItemClickListener<RewardConfignfo> onItemClickListener;

    public RewardConfigRvAdapter(Context context, List<RewardConfignfo> withdrawalConfignfos) {
        this.withdrawalConfignfos = withdrawalConfignfos;
        this.mContext = context;
    }

    /**
     * The listener is read when a row is tapped, so setting it after the list is shown still takes
     * effect.
     */
    public void setonItemClickListener(OnItemClickListener<RewardConfignfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Edits to the old list are not observed; each new list must come through here so the rows
     * rebind.
     */
    public void updateData(List<RewardConfignfo> withdrawalConfignfos){
        this.withdrawalConfignfos = withdrawalConfignfos;
        notifyDataSetChanged();
    }

    @Override
    public RewardConfigRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_reward_config, parent, false);
        RewardConfigRvAdapter.ViewHolder holder = new RewardConfigRvAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RewardConfigRvAdapter.ViewHolder holder, final int position) {
        final RewardConfignfo withdrawalConfignfo = withdrawalConfignfos.get(position);
        // Concatenating with an empty string turns money into its text form, so 6 shows "6", with
        // no currency sign added.
        holder.title.setText(""+withdrawalConfignfo.money);
        // A new listener on each bind ties the tap to this row's option and position.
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

        public TextView title;
        public LinearLayout llParent;


        public ViewHolder(View itemView) {
            super(itemView);
            // The field named title is bound to the money text view id, and that is where the
            // amount is shown.
            title = itemView.findViewById(R.id.layout_reward_config_tvMoney);
            llParent = itemView.findViewById(R.id.layout_reward_config_llParent);
        }

    }


}
