/*
 * Shows rebate records from GetPaybackListModel in payback_item rows: an icon and caption chosen
 * by record type, the time and the rebate amount. add appends to the caller's list and notifies
 * the inserted range, while refresh replaces the contents and redraws everything. Click and
 * long-click listeners are attached to each row at bind time, and only when they are already set.
 */
package com.galvivex.one.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.one.R;
import com.galvivex.one.model.GetPaybackListModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class PaybackAdapter extends RecyclerView.Adapter<PaybackAdapter.ViewHolder> {

    private List<GetPaybackListModel> mlist;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        mOnItemLongClickListener = longClickListener;
    }

    public PaybackAdapter(Context context, List<GetPaybackListModel> mlist) {
        this.mlist = mlist;
        this.context = context;
    }

    @NonNull
    @Override
    public PaybackAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payback_item, parent, false);
        PaybackAdapter.ViewHolder viewHolder = new PaybackAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PaybackAdapter.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the tap happens, so the reported index
                    // follows later inserts rather than the position at bind time.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemLongClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning true marks the long press as handled, so no click fires after it.
                    return true;
                }
            });
        }
        TextView money = view.findViewById(R.id.money);
        TextView time = view.findViewById(R.id.time);
        TextView name = view.findViewById(R.id.name);
        ImageView icon = view.findViewById(R.id.icon);
        GetPaybackListModel getPaybackListModel = mlist.get(position);
        // Only the exact type "注册" counts as an invitation rebate; any other type is captioned as
        // a top-up rebate.
        if (getPaybackListModel.getType().equals("注册")) {
            icon.setImageResource(R.drawable.invitation);
            name.setText("邀请" + getPaybackListModel.getUser_name() + "返利");
        } else {
            icon.setImageResource(R.drawable.recharge);
            name.setText(getPaybackListModel.getUser_name() + "充值返利");
        }

        // The pattern prints no fraction digits and uses the default HALF_EVEN rounding: 12.5
        // shows as 12 and 13.5 as 14.
        DecimalFormat df = new DecimalFormat("######");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Seconds become milliseconds, with the multiply done in long after the cast; the time
        // renders in the default time zone.
        time.setText(format.format((long) getPaybackListModel.getDatetime() * 1000));
        money.setText(df.format(getPaybackListModel.getRef_get()));
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void add(List<GetPaybackListModel> list) {
        // Inserts after the last row: with 20 rows and 10 new ones, notifyItemRangeInserted(20,
        // 10) is sent.
        int position = mlist.size();
        mlist.addAll(position, list);
        //数据添加完成之后用通知更新界面
        notifyItemRangeInserted(position, list.size());
    }

    public void refresh(List<GetPaybackListModel> list) {

        // Removing the list's own contents from itself empties it; if list is that same object,
        // the list ends empty too.
        mlist.removeAll(mlist);
        mlist.addAll(list);
        //数据添加完成之后用通知更新界面
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View myView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            myView = itemView;
        }
    }
}
