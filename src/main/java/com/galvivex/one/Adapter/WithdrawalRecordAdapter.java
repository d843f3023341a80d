/*
 * Shows a RecyclerView of withdrawal records with a method icon, amount, localized status, name
 * and time. Optional click and long-click listeners are attached while binding and report the
 * row's current layout position. add appends a batch of records and announces only the new range,
 * while refresh replaces the contents and rebinds everything. Both mutate the list given to the
 * constructor.
 */
package com.galvivex.one.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.one.R;
import com.galvivex.one.model.WithdrawListModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class WithdrawalRecordAdapter extends RecyclerView.Adapter<WithdrawalRecordAdapter.ViewHolder>{

    /**
     * Holds only the root view; the child views are found again on each bind.
     */
    static class  ViewHolder extends RecyclerView.ViewHolder{
        View myView;
        public ViewHolder(View view){
            super(view);
            myView= view;
        }
    }

    private List<WithdrawListModel> mlist;
    private Context context;
    private OnItemClickListener mOnItemClickListener; //声明监听变量
    private OnItemLongClickListener mOnItemLongClickListener;  //声明长按监听变量


    /*创建点击监听的方法，便于调用*/
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    /*创建长按监听的方法，便于调用*/
    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        mOnItemLongClickListener = listener;
    }

    /**
     * The list is stored by reference, so add and refresh also change the caller's list; it must
     * be non-null.
     */
    public WithdrawalRecordAdapter(Context context, List<WithdrawListModel> mlist){
        this.mlist = mlist;
        this.context = context;
    }

    @Override
    public WithdrawalRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrawal_record_item, parent, false);
        WithdrawalRecordAdapter.ViewHolder holder = new WithdrawalRecordAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(WithdrawalRecordAdapter.ViewHolder holder, int position) {
        View view = holder.itemView;
        /*判断监听是否为空，并给View设置点击事件*/
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // right after inserts shift the row.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

        /*判断监听是否为空，并给View设置长按事件*/
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemLongClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

        TextView name = view.findViewById(R.id.name);
        TextView status = view.findViewById(R.id.status);
        ImageView type = view.findViewById(R.id.type);
        TextView money = view.findViewById(R.id.money);
        TextView time = view.findViewById(R.id.time);

        WithdrawListModel model = mlist.get(position);

        // getType must be non-null. The exact matches are tried first, then any type containing
        // "USDT" or "usdt", which shows a dollar amount from getDollar. Every other type shows
        // getMoney with the yuan sign and a generic icon.
        if (model.getType().equals("alipay") ||model.getType().equals("支付宝")){
            type.setImageResource(R.drawable.zhifubao);
            money.setText("￥" + model.getMoney());
        }else if (model.getType().equals("bank") || model.getType().equals("银行卡")){
            type.setImageResource(R.drawable.bankcard);
            money.setText("￥" + model.getMoney());
        }else if (model.getType().equals("paypal")){
            type.setImageResource(R.drawable.paypal);
            money.setText("￥" + model.getMoney());
        }else if (model.getType().contains("USDT") || model.getType().contains("usdt")){
            type.setImageResource(R.drawable.usdt);
            money.setText("$" + model.getDollar());
        }else {
            type.setImageResource(R.drawable.demoneyicon);
            money.setText("￥" + model.getMoney());
        }

        // Status 1 is processing, 2 processed, and 0 failed with its reason; any other value sets
        // no text, leaving what the layout or a recycled row had.
        if (model.getStatus() ==1){
            status.setText(context.getResources().getString(R.string.processing));
            status.setTextColor(Color.parseColor("#00a7ff"));
        }else if (model.getStatus() == 2){
            status.setText(context.getResources().getString(R.string.processed));
            status.setTextColor(Color.parseColor("#999999"));
        }else if (model.getStatus() == 0){
            // A null reason appears as "null" after the colon.
            status.setText(context.getResources().getString(R.string.processed_failed) + "：" + model.getReason());
            status.setTextColor(Color.parseColor("#999999"));
        }
        name.setText(model.getName());


        // A new formatter is built per bind, using the device's default locale and time zone;
        // getAddtime is in seconds, so 90 becomes 90000 ms.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //单位要转为毫秒再传入
        time.setText(sdf.format(model.getAddtime() * 1000L));
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return mlist.size();
    }



    /**
     * Example: with 10 records and 5 added, items 10 to 14 are inserted, and only that range is
     * announced.
     */
    public void add(List<WithdrawListModel> addMessageList) {
        // 新添加的记录
        int lastIndex = this.mlist.size();
        this.mlist.addAll(lastIndex,addMessageList);
        // 更新显示
        notifyItemRangeInserted(lastIndex, addMessageList.size());
    }

    public void refresh(List<WithdrawListModel> mList) {
        // removeAll with the list itself empties it while keeping the same list object.
        this.mlist.removeAll(this.mlist);
        this.mlist.addAll(mList);
        // A full rebind, since the whole content may differ.
        notifyDataSetChanged();
    }


    /*点击与长按监听接口*/
    public interface OnItemClickListener{
        /**
         * pos is the layout position at the moment of the click.
         */
        void onItemClick(View view, int pos);
    }
    public interface OnItemLongClickListener{
        void onItemLongClick(View view, int pos);
    }
}
