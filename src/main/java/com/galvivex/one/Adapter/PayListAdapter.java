/*
 * Fills each purchase-plan row from a BuyModel.Shops.Shop: tip banner, quantity, current price,
 * struck-through original price and any bonus. The BuyModel given at construction decides, through
 * getIs_first, whether the first-purchase price is shown instead of the regular one.
 */
package com.galvivex.one.Adapter;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.one.R;
import com.galvivex.one.model.BuyModel;

import java.math.BigDecimal;
import java.util.List;

public class PayListAdapter extends BaseQuickAdapter<BuyModel.Shops.Shop, BaseViewHolder> {
    BuyModel model;
    public PayListAdapter(int layoutResId, @Nullable List<BuyModel.Shops.Shop> data, BuyModel model) {
        super(layoutResId, data);
        this.model = model;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyModel.Shops.Shop item) {
        if((item.getTip()==null)||(item.getTip().equals(""))){
            // setGone with false hides the tip container. A null or empty tip hides it, and any
            // other text shows it.
            helper.setGone(R.id.reTvtip,false);
        }else{
            helper.setGone(R.id.reTvtip,true);
            helper.setText(R.id.tvtip,item.getTip());
        }
        helper.setText(R.id.tvTime,""+item.getNumber()+item.getUnit());
        if (model.getIs_first()!=1){
            helper.setText(R.id.tvxianjia,""+item.getPrice());
        }else {
            helper.setText(R.id.tvxianjia,""+item.getFirst_price());
        }
        TextView tvYuanjia=helper.getView(R.id.tvYuanjia);
        // BigDecimal.equals also compares scale, so only a zero of scale 0 shows "升级"; a value of
        // 0.00 is shown as a struck-through price.
        if (item.getOriginal_price().equals(new BigDecimal(0))){
            tvYuanjia.setText("升级");
           // Setting the flags to zero clears all paint flags, which removes a strike-through that
           // a recycled row may carry.
           tvYuanjia.getPaint().setFlags(0);
        }else {
            tvYuanjia.setText("￥"+item.getOriginal_price());
            tvYuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        //判断是否有赠送
        if (item.getGive_number()==0){
            helper.setGone(R.id.tvGive1,true);
            helper.setGone(R.id.tvGive2,false);
        }else {
            helper.setGone(R.id.tvGive1,false);
            helper.setGone(R.id.tvGive2,true);
            helper.setText(R.id.tvGive2,"赠送"+item.getGive_number()+item.getGive_unit());
        }
    }
}
