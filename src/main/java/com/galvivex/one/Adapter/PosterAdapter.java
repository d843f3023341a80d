/*
 * Binds home poster entries into rows with a title and an icon loaded by Glide with corners
 * rounded by 3 pixels.
 */
package com.galvivex.one.Adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvivex.one.R;
import com.galvivex.one.config.Config;
import com.galvivex.one.model.HomePosterModel;

import java.util.List;

public class PosterAdapter extends BaseQuickAdapter<HomePosterModel, BaseViewHolder> {
    public PosterAdapter(int layoutResId, @Nullable List<HomePosterModel> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, HomePosterModel item) {
       //标题

        if(item.getTitle()!=null){
            // This runs only for a non-null title; a null title sets nothing, so the row keeps the
            // text it showed before.
            helper.setText(R.id.Navtext, item.getTitle());
        }
        //图标处理
        RequestOptions options=RequestOptions.bitmapTransform(new RoundedCorners(3));
        String img_url= item.getIcon();
        // With a null icon no image load is started for this row, and the recycled row's image is
        // cleared.
        if (item.getIcon()!=null){
            // Any URL not starting with "http" (https also matches) is treated as relative and
            // prefixed with Config.url: "/a.png" becomes Config.url + "/a.png".
            if (!img_url.startsWith("http")){
                img_url = Config.url + img_url;
            }
            Glide.with(mContext).load(img_url).apply(options).into((ImageView)helper.getView(R.id.NavImg));
        }else{
            Glide.with(mContext).clear((ImageView)helper.getView(R.id.NavImg));
        }
    }
}
