/*
 * Lays out purchasable packages as equal-width cells across the screen and colours each cell by
 * its selected flag. Each cell is labelled with its name plus the member string. The package count
 * used for the width is taken once, when the adapter is built.
 */
package com.galvivex.one.Adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.one.R;
import com.galvivex.one.model.BuyModel;
import com.galvivex.one.tools.help.Utile;

import java.util.List;

public class SetMealAdapter extends BaseQuickAdapter<BuyModel.Shops, BaseViewHolder> {

    /**
     * Fixed at construction; later changes to the list size do not change the cell width.
     */
    private int shopSzie;

    public SetMealAdapter(int layoutResId, List<BuyModel.Shops> data) {
        super(layoutResId, data);
        // data must be non-null here.
        shopSzie = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyModel.Shops shops) {
        helper.setText(R.id.tvName, shops.getName() + mContext.getString(R.string.member));
        int width = Utile.getScreenWidth(mContext);
        RelativeLayout linearMain = helper.getView(R.id.linearMain);
        ViewGroup.LayoutParams layoutParams = linearMain.getLayoutParams();
        // The zero check avoids dividing by zero. Example: a 1080 px screen and 3 packages give
        // 360 px cells; with 7 packages the integer division gives 154.
        if(shopSzie!=0){
            layoutParams.width = width/shopSzie;
            linearMain.setLayoutParams(layoutParams);
        }
        // Selected cells get a white background and a text_color_yellow name; others get
        // bg_color_f6 and text_color_6. Both branches set colours, so recycled rows never keep
        // stale ones.
        if (shops.isSelector()){
            helper.setBackgroundColor(R.id.linearMain, mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.text_color_yellow));
        }else{
            helper.setBackgroundColor(R.id.linearMain, mContext.getResources().getColor(R.color.bg_color_f6));
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.text_color_6));
        }
    }
}
