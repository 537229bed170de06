/*
 * Shows one sign-up record per row as a status card. Each bind first clears any image Glide loaded
 * into img_state for the row's previous record. The status code then selects the card background,
 * the label string and the label colour, and only code 4 loads an image. Backgrounds are read
 * through ResUtil.getResColor, while label colours come from the context's resources.
 */
package com.pribebex.officialapp.view.adpter;

import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.UserInfoDto;
import com.pribebex.officialapp.utils.ResUtil;
import com.pribebex.officialapp.utils.Utils;

import java.util.List;

public class MyEnrollAdapter extends BaseQuickAdapter<UserInfoDto.SignUpRecordBean, BaseViewHolder> {
    public MyEnrollAdapter(@Nullable List<UserInfoDto.SignUpRecordBean> data) {
        super(R.layout.item_myenroll_state, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoDto.SignUpRecordBean item) {
        ImageView img_state=helper.getView(R.id.img_state);
        ImageView img_color=helper.getView(R.id.img_color);
        CardView card_ly=helper.getView(R.id.card_ly);
        TextView txt_state=helper.getView(R.id.txt_state);
        // Codes 1 to 3 share one background and differ only in label and colour. Code 4 uses
        // another background and also loads a fixed image into img_state, which every other row
        // starts without. Any other code changes none of this row's other views.
        Glide.with(Utils.getApp()).clear(img_state);
        switch (item.getStatus()) {
            case 1:
                card_ly.setCardBackgroundColor(ResUtil.getResColor(R.color.sift_item_bg_color));
                txt_state.setText(R.string.checking);
                txt_state.setTextColor(mContext.getResources().getColor(R.color.sift_item_left_color_2));
                break;
            case 2:
                card_ly.setCardBackgroundColor(ResUtil.getResColor(R.color.sift_item_bg_color));
                txt_state.setText(R.string.allowed);
                txt_state.setTextColor(mContext.getResources().getColor(R.color.sift_item_mid_text4_color));
                break;
            case 3:
                card_ly.setCardBackgroundColor(ResUtil.getResColor(R.color.sift_item_bg_color));
                txt_state.setText(R.string.check_error);
                txt_state.setTextColor(mContext.getResources().getColor(R.color.notic_text_color));
                break;
            case 4:
                card_ly.setCardBackgroundColor(ResUtil.getResColor(R.color.sift_item_bg_color1));
                // This load comes after the clear at the top of convert, so the clear cannot
                // cancel it; the next bind of the same row clears it again.
                Glide.with(Utils.getApp()).load(R.drawable.default_olded_img).into(img_state);
                txt_state.setText(R.string.close);
                txt_state.setTextColor(mContext.getResources().getColor(R.color.sift_item_mid_text4_color1));
                break;
        }
    }
}
