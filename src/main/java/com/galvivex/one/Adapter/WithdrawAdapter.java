/*
 * Lists withdrawal options from WithdrawConfigModel, each row showing only the model's type text.
 * Clicks that reach onClick are handed to the InnerItemOnclickListener set through
 * setOnInnerItemOnClickListener.
 */
package com.galvivex.one.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvivex.one.R;
import com.galvivex.one.model.WithdrawConfigModel;

import java.util.List;

public class WithdrawAdapter extends BaseAdapter implements View.OnClickListener{

    private LayoutInflater mInflater;
    private List<WithdrawConfigModel> list;
    private InnerItemOnclickListener mListener;

    public WithdrawAdapter(Context context, List<WithdrawConfigModel> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView; with a null root, the size
        // attributes on the root of withdraw_item are not applied.
        View view = mInflater.inflate(R.layout.withdraw_item, null);
        TextView textView = view.findViewById(R.id.name);
        // position must be in range; there is no check.
        textView.setText(list.get(position).getType());
        return view;
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener){
        this.mListener =listener;
    }

    @Override
    public void onClick(View view) {
        // Requires a listener to have been set beforehand.
        mListener.itemClick(view);
    }

    public  interface  InnerItemOnclickListener{
        void itemClick(View v);
    }
}
