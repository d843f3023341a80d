/*
 * Binds each PointsMallModel's title and profit into its row.
 */
package com.galvivex.one.Adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.one.R;
import com.galvivex.one.model.PointsMallModel;

import java.util.List;

public class PointsMallAdapter extends BaseQuickAdapter<PointsMallModel, BaseViewHolder> {
    public PointsMallAdapter(int layoutResId, @Nullable List<PointsMallModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsMallModel item) {
        helper. setText(R.id. tv_tab_name,item.getTitle());
        // Prefixing "" passes a String to setText rather than an int resource id.
        helper. setText(R.id.tvNumber,""+item.getProfit());
    }
}
