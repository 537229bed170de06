/*
 * Lists a user's sign-up records in one layout. Each row shows the match name, the match start and
 * end times formatted by TimeUtils.millis2StringByPj and joined by a dash, and the game name and
 * real name, each after a fixed label.
 */
package com.pribebex.officialapp.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.UserInfoDto;
import com.pribebex.officialapp.utils.TimeUtils;

public class EnrollResultsAdapter extends BaseQuickAdapter<UserInfoDto.SignUpRecordBean, BaseViewHolder> {

    public EnrollResultsAdapter() {
        super(R.layout.item_enroll_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoDto.SignUpRecordBean item) {
        helper.setText(R.id.enroll_name, item.getMatchName());
        helper.setText(R.id.match_time_tv, TimeUtils.millis2StringByPj(item.getMatchStartTime())
                + "-" + TimeUtils.millis2StringByPj(item.getMatchEndTime()));
        // The labels are fixed text, not string resources, so they are not localized.
        helper.setText(R.id.enroll_game_tv, "竞技游戏：" + item.getGameName());
        helper.setText(R.id.realname_tv, "报名人   ：" + item.getRealName());
    }
}
