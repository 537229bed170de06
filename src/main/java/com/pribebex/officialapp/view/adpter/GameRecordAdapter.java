/*
 * Lists games with a checkbox each and collects the chosen game ids in gameRecords, handed out by
 * getGameRecords. Each bind loads the icon, restores the box from the item's isSelect flag and
 * records selected ids. The box's listener writes changes back to the item and the list, and a tap
 * anywhere on the row toggles the box through that same listener.
 */
package com.pribebex.officialapp.view.adpter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GameRecordDto;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.widget.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class GameRecordAdapter extends BaseQuickAdapter<GameRecordDto, BaseViewHolder> {

    /**
     * Lives as long as the adapter and is returned as is by getGameRecords, so callers see the
     * live selection rather than a snapshot.
     */
    private List<String> gameRecords = new ArrayList<>();

    public GameRecordAdapter(@Nullable List<GameRecordDto> data) {
        super(R.layout.item_game_record, data);
    }

    public List<String> getGameRecords() {
        return gameRecords;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameRecordDto item) {
        ImageView imageView = helper.getView(R.id.game_img);
        TextView game_name_tv = helper.getView(R.id.game_name_tv);
        // Read inside the listeners below, so it must stay effectively final.
        CheckBox selected_btn = helper.getView(R.id.selected_btn);
        View root = helper.getConvertView();

        game_name_tv.setText(item.getGameName());
        // A time-based signature gives each icon load a new cache key, so Glide does not reuse a
        // cached result.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.head_portrait)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .transform(new GlideCircleTransform(mContext))
                .encodeQuality(70);
        Glide.with(Utils.getApp())
                .load(item.getPicUrl())
                .apply(options)
                .into(imageView);
        // An isSelect of 1 marks the row checked, and that row's id is in the list once. The last
        // item's listener is taken off first, so setting the recycled box reaches no other item.
        selected_btn.setOnCheckedChangeListener(null);
        if (item.getIsSelect() == 1){
            selected_btn.setChecked(true);
            if (!gameRecords.contains(item.getGameId())) {
                gameRecords.add(item.getGameId());
            }
        }else{
            selected_btn.setChecked(false);
        }

        selected_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The item keeps the choice, so binding it again shows the same state.
                item.setIsSelect(isChecked ? 1 : 0);
                if (isChecked){
                    gameRecords.add(item.getGameId());
                }else{
                    // List.remove with a String removes only the first equal id.
                    gameRecords.remove(item.getGameId());
                }
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setChecked fires the listener above, so the item flag and the id list follow a
                // row tap as well.
                selected_btn.setChecked(!selected_btn.isChecked());
            }
        });
    }
}
