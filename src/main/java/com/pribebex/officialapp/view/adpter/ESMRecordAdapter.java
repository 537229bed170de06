/*
 * Binds a coin history list. TIME_VIEW rows show a String heading, and rows of any other type are
 * bound as CoinDto records with description, direction icon and signed amount.
 */
package com.pribebex.officialapp.view.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.CoinDto;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;

public class ESMRecordAdapter extends DataMutiAdapter {

    public final static int TIME_VIEW = 101;
    public final static int RECORD_VIEW = 102;

    @Override
    protected void initlayout() {
        addItemType(TIME_VIEW, R.layout.item_time);
        addItemType(RECORD_VIEW, R.layout.item_esm_history);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           AbsMultiItemEntity item) {
        super.convert(helper, item);
        Object data = item.getDataValue();
        switch (item.getItemType()) {
            // Although listed first, default only takes types other than TIME_VIEW; RECORD_VIEW
            // rows land here.
            default:
                if (data != null && data instanceof CoinDto) {
                    CoinDto info = (CoinDto) data;
                    helper.setText(R.id.esm_desc_tv, info.getDesc());
                    ImageView esm_status = helper.getView(R.id.esm_status_img);
                    // An operateType of 1 gets the zhuan icon and a plus sign, any other value the
                    // hua icon and a minus sign: numbers of 50 show as "+50" or "-50".
                    if (info.getOperateType() == 1) {
                        esm_status.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zhuan));
                        helper.setText(R.id.esm_num_tv, "+" + info.getNumbers());
                    } else {
                        esm_status.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.hua));
                        helper.setText(R.id.esm_num_tv, "-" + info.getNumbers());
                    }
                }
                break;
            case TIME_VIEW:
                if (data != null && data instanceof String) {
                    // Non-String data leaves the heading untouched.
                    helper.setText(R.id.esm_time_tv, data.toString());
                }
                break;
        }
    }

}
