/*
 * Supplies pay_item rows to an AdapterView from a list of FirstNodeModel entries, each row showing
 * a name and an icon. The adapter is also a View.OnClickListener that forwards clicks to the
 * InnerItemOnclickListener given to setOnInnerItemOnClickListener, which must be set before any
 * click arrives.
 */
package com.galvivex.one.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivex.one.R;
import com.galvivex.one.model.FirstNodeModel;

import java.util.List;

public class PayAdapter extends BaseAdapter implements View.OnClickListener {

    private List<FirstNodeModel> list;
    private LayoutInflater mInflater;
    private InnerItemOnclickListener mListener;


    public PayAdapter(Context context, List<FirstNodeModel> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index the list without this guard.
        return list == null ? 0 : list.size();

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so an entry's id changes when entries shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.pay_item, null);
        ImageView icon = convertView.findViewById(R.id.icon);
        TextView name = convertView.findViewById(R.id.name);
        FirstNodeModel firstNodeModel = list.get(position);
        name.setText(firstNodeModel.getName());
        // getXinhao is used as a drawable resource id.
        icon.setImageResource(firstNodeModel.getXinhao());
        return convertView;
    }


    /**
     * 用于回调的接口
     */
    public static interface InnerItemOnclickListener {
        public void itemClick(View v);
    }

    /**
     * 设置回调监听
     */
    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {

        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        mListener.itemClick(view);
    }
}
