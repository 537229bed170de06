/*
 * Binds a single row type, game download cards, on top of DataMutiAdapter. For each row carrying a
 * GameDownDto, convert loads the banner and logo images through Glide with one shared options
 * object. It also fills the name and description and registers the close button as a child click.
 */
package com.pribebex.officialapp.view.adpter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GameDownDto;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;

public class BaseMutiAdapter extends DataMutiAdapter {

    public final static int GAME_DOWN_VIEW_TYPE = 1;

    @Override
    protected void initlayout() {
        // Runs from the DataMutiAdapter constructor, so the type is registered before any row
        // binds.
        addItemType(GAME_DOWN_VIEW_TYPE, R.layout.item_game_down);

    }

    @Override
    protected void convert(BaseViewHolder helper, AbsMultiItemEntity item) {
        super.convert(helper, item);
        Object data = item.getDataValue();
        switch (item.getItemType()) {
            case GAME_DOWN_VIEW_TYPE:
                // Rows whose data is null or not a GameDownDto are left as they were.
                if (data != null) {
                    if (data instanceof GameDownDto) {
                        GameDownDto info = (GameDownDto) data;
                        ImageView imageView1 = helper.getView(R.id.imageView1);
                        ImageView imageView2 = helper.getView(R.id.imageView2);

                        // A signature from the current time gives each request a new cache key, so
                        // Glide does not serve a cached result for these images.
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.default_icon)
                                .centerCrop()
                                .signature(new ObjectKey(System.currentTimeMillis()))
                                .encodeQuality(70);
                        Glide.with(Utils.getApp())
                                .load(info.getBannerUrl())
                                .apply(options)
                                .into(imageView1);
                        Glide.with(Utils.getApp())
                                .load(info.getLogoUrl())
                                .apply(options)
                                .into(imageView2);
                        helper.setText(R.id.textView1,info.getName());
                        helper.setText(R.id.textView2,info.getDescription());
                        // Taps on btn_close reach the adapter's item child click listener rather
                        // than the row click.
                        helper.addOnClickListener(R.id.btn_close);

                    }
                }
                break;
        }
    }


}
