/*
 * Lists project content sections, each with a plain-text title and an HTML body that RichText
 * renders into the content TextView with images fitted to the centre.
 */
package com.pribebex.officialapp.view.adpter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.MatchContentListBean;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

public class ProjectContentAdapter extends BaseQuickAdapter<MatchContentListBean, BaseViewHolder> {

    public ProjectContentAdapter() {
        super(R.layout.item_project_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchContentListBean item) {
        helper.setText(R.id.project_title_tv, item.getTitle());
        TextView textView = helper.getView(R.id.project_conten_tv);
        // Rendering starts again on every bind, so a recycled row's TextView is refilled with this
        // item's content.
        RichText.fromHtml(item.getContent()).scaleType(ImageHolder.ScaleType.fit_center)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .into(textView);
    }
}
