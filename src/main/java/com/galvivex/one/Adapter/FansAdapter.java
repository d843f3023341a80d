/*
 * Shows FansDataModel records in a RecyclerView, one fans_item row each, with user name, inviter
 * name, registration time, total profit and invite count. The caller owns the list passed in: add
 * appends a page to it and refresh replaces its contents, and each then notifies the RecyclerView.
 * Click and long-click listeners are optional and are attached to a row only when that row is
 * bound, so they should be set before rows are bound.
 */
package com.galvivex.one.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivex.one.R;
import com.galvivex.one.model.FansDataModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {
    private List<FansDataModel> mlist;
    private Context context;

    /**
     * Both listeners are read in onBindViewHolder; while one is null, rows bound in that time get
     * no handler of that kind.
     */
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

    public FansAdapter(Context context, List<FansDataModel> mlist) {
        this.mlist = mlist;
        this.context = context;
    }

    @NonNull
    @Override
    public FansAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext() ).inflate(R.layout.fans_item, parent, false);
        FansAdapter.ViewHolder viewHolder = new FansAdapter.ViewHolder( view );
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FansAdapter.ViewHolder holder, int position) {
        View view = holder.itemView;
        // The position is read when the click happens, through getLayoutPosition, rather than
        // taken from the bind argument, so a row moved by later inserts reports where it now sits.
        if (mOnItemClickListener!=null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

        if (mOnItemLongClickListener!=null)
        {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemLongClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
        TextView name1=view.findViewById(R.id.name1);
        TextView name2=view.findViewById(R.id.name2);
        TextView money=view.findViewById(R.id.money);
        TextView time=view.findViewById(R.id.time);
        RelativeLayout bg= view.findViewById(R.id.bg);
        TextView people=view.findViewById(R.id.people);
        FansDataModel fansDataModel=mlist.get(position);
        name1.setText(fansDataModel.getUser_name());
        name2.setText(fansDataModel.getInviter_name());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The stored value is in seconds. The long cast applies before the multiply, so
        // 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow. The text uses the
        // device's default time zone.
        time.setText(df.format((long)fansDataModel.getReg_date()*1000));
        money.setText(fansDataModel.getTotal_profit());
        // Appending to "" passes a String, because TextView.setText(int) would treat the number as
        // a string resource id.
        people.setText(fansDataModel.getTotal_invite()+"");


    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void add(List<FansDataModel> list) {
        // New rows go after the current last one: with 10 items and a page of 5, positions 10 to
        // 14 are announced as inserted.
        int position = mlist.size();
        mlist.addAll(position, list);
        //数据添加完成之后用通知更新界面
        notifyItemRangeInserted(position, list.size());
    }

    public void refresh(List<FansDataModel> list) {

        // Removing every element the list holds empties it before the copy, so passing the
        // adapter's own list leaves it empty.
        mlist.removeAll(mlist);
        mlist.addAll(list);
        //数据添加完成之后用通知更新界面
       notifyDataSetChanged();
    }
    static class ViewHolder extends RecyclerView.ViewHolder{
        View myView;
        public ViewHolder(@NonNull View itemView) {
            super( itemView );
            myView = itemView;
        }
    }
}
