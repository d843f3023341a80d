/*
 * Lists payment types; each row has its label and a horizontal nested RecyclerView of that type's
 * images.
 */
package com.galvivex.one.Adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.one.R;
import com.galvivex.one.model.BuyModel;

import java.util.List;

public class PayPopAdapter extends BaseQuickAdapter<BuyModel.PayTypeInfo, BaseViewHolder> {
    PayImgAdapter payImgAdapter;
    public PayPopAdapter(int layoutResId, @Nullable List<BuyModel.PayTypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyModel.PayTypeInfo item) {
        helper.setText(R.id.PayType,""+item.getStr());
        // A new PayImgAdapter and LinearLayoutManager are created on every bind, so the
        // payImgAdapter field refers only to the adapter of the row bound last.
        payImgAdapter = new PayImgAdapter(R.layout.item_payimg, item.getImg());
        RecyclerView imgList=helper.getView(R.id.imgList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        imgList.setLayoutManager (linearLayoutManager);
        imgList.setAdapter(payImgAdapter);
    }

}
