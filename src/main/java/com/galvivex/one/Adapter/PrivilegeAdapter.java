/*
 * Builds a fixed comparison table of line privileges across the free, VIP and SVIP tiers, one row
 * per layout position. Rows 0, 1 and 4 to 7 use hard-coded captions and ticks; only rows 2 and 3
 * read device counts from the TequanModel item.
 */
package com.galvivex.one.Adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.one.R;
import com.galvivex.one.model.TequanModel;

import java.util.List;

public class PrivilegeAdapter extends BaseQuickAdapter<TequanModel, BaseViewHolder> {
    public PrivilegeAdapter(int layoutResId, @Nullable List<TequanModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TequanModel item) {
        // Row content comes from the layout position, not the item, so item order matters only for
        // rows 2 and 3. Positions past 7 get no text set.
        int position = helper.getLayoutPosition();
        switch (position){
            case 0:
                helper.setText(R.id.one, "可用线路");
                helper.setText(R.id.two, "免费线路");
                helper.setText(R.id.three,"VIP线路");
                helper.setText(R.id.four,"SVIP线路");
                // Only rows 0 and 2 set the bg_color_fa background; no case resets it.
                helper.setBackgroundColor(R.id.main,mContext.getResources().getColor(R.color.bg_color_fa));
                break;
            case 1:
                helper.setText(R.id.one, "上网速度");
                helper.setText(R.id.two,"低速");
                helper.setText(R.id.three,"中速");
                helper.setText(R.id.four,"高速");
                break;
            case 2:
                helper.setText(R.id.one, "移动端设备数");
                helper.setBackgroundColor(R.id.main,mContext.getResources().getColor(R.color.bg_color_fa));
                // Columns two, three and four line up with the free, VIP and SVIP headers set in
                // row 0.
                helper.setText(R.id.two,item.getNoVipNmmber());
                helper.setText(R.id.three, item.getVIPNumber());
                helper.setText(R.id.four,item.getSVIPNumber());
                break;
            case 3:
                helper.setText(R.id.one, "电脑端设备数");
                helper.setText(R.id.two,item.getNoVipNmmber());
                helper.setText(R.id.three, item.getVIPNumber());
                helper.setText(R.id.four,item.getSVIPNumber());
                break;
            case 4:
                helper.setText(R.id.one, "安卓");
                helper.setText(R.id.two,"√");
                helper.setText(R.id.three, "√");
                helper.setText(R.id.four,"√");
                break;
            case 5:
                helper.setText(R.id.one, "ios");
                helper.setText(R.id.two,"√");
                helper.setText(R.id.three, "√");
                helper.setText(R.id.four,"√");
                break;
            case 6:
                helper.setText(R.id.one, "Windows");
                helper.setText(R.id.two,"√");
                helper.setText(R.id.three, "√");
                helper.setText(R.id.four,"√");
                break;
            case 7:
                helper.setText(R.id.one, "macOS");
                helper.setText(R.id.two,"√");
                helper.setText(R.id.three, "√");
                helper.setText(R.id.four,"√");
                break;
        }

    }
}
