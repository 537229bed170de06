/*
 * Binds each news item to a row showing its icon, title and publish date. The icon is loaded with
 * placeholder and error drawables and a per-bind signature. The date text is cleared when the item
 * has no date, so a recycled row never keeps an earlier item's date.
 */
package com.pribebex.officialapp.view.adpter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.NewItemDto;
import com.pribebex.officialapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class NewsAdapter extends BaseQuickAdapter<NewItemDto, BaseViewHolder> {

    /**
     * One SimpleDateFormat serves the whole adapter and is reused on every bind. The class is not
     * thread-safe, so it should stay on the thread that binds rows.
     */
    SimpleDateFormat startDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    public NewsAdapter() {
        super(R.layout.item_news_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewItemDto item) {
        // The time-based signature changes the cache key on each bind, so the icon is fetched
        // again instead of matched from an earlier bind's cache.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_icon)
                .error(R.drawable.default_icon)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .centerCrop()
                .encodeQuality(70);
        Glide.with(Utils.getApp()).load(item.getIcon()).apply(requestOptions).into((ImageView) helper.getView(R.id.imageView3));
        helper.setText(R.id.textView5,item.getTitle());
        // publishDate is epoch milliseconds as a decimal string, formatted as yyyy.MM.dd in the
        // device locale. A non-numeric value throws NumberFormatException. An empty value shows no
        // date.
        if(!TextUtils.isEmpty(item.getPublishDate())){
            helper.setText(R.id.textView6, startDateFormat.format(Long.parseLong(item.getPublishDate())));
        }else{
            helper.setText(R.id.textView6, "");
        }

    }
}
