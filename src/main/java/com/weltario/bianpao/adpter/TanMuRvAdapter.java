/*
 * Renders a caller-supplied list of TanMu items, one title per row, and forwards row taps to an
 * optional listener. The list is null until setChangedData is called, which replaces it and
 * triggers a full rebind. getItemCount treats null as zero rows, so no binding happens before
 * then.
 */
package com.weltario.bianpao.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.bianpao.R;
import com.weltario.bianpao.bean.TanMu;

import java.util.List;

/**
 * Lists the user's own danmaku texts, one title per row; a tap reports the row.
 */
public class TanMuRvAdapter extends RecyclerView.Adapter<TanMuRvAdapter.ViewHolder> {

    private final Context mContext;
    private List<TanMu> tanMus;
    private OnItemClickListener<TanMu> onItemClickListener;

    public TanMuRvAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference and makes no copy, so later changes to that list show only
     * after another notify call.
     */
    public void setChangedData(List<TanMu> tanMus) {
        this.tanMus = tanMus;
        notifyDataSetChanged();
    }

    @Override
    public TanMuRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_tan_mu, parent, false);
        return new TanMuRvAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TanMu tanMu = tanMus.get(position);
        holder.tvTitle.setText(tanMu.title);
        // A new listener is made on every bind. The position is fixed at bind time, while
        // onItemClickListener is read at tap time, so a listener set after binding still receives
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickItem(tanMu, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tanMus == null ? 0 : tanMus.size();
    }

    public void setOnItemClickListener(OnItemClickListener<TanMu> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onClickItem(T t, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_customer_tan_mu_tvTitle);
        }
    }
}
