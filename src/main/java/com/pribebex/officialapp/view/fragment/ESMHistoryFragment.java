/*
 * Shows the user's coin balance, read from a cached UserVipInfo, and a list of coin records loaded
 * through a BaseNormalViewModel. initData sends one CoinsRequest for page 1 with 10 records.
 * renderView passes the reply to checkData, which turns it into date-header rows and record rows
 * for ESMRecordAdapter. The screen is closed through fragmentClickListener.onBack.
 */
package com.pribebex.officialapp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribebex.clubcard.dto.UserVipInfo;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.CoinDto;
import com.pribebex.officialapp.data.model.CoinExtraDto;
import com.pribebex.officialapp.data.model.CoinRecordsDto;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.model.request.CoinsRequest;
import com.pribebex.officialapp.utils.TimeUtils;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.adpter.ESMRecordAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;
import com.pribebex.officialapp.view.model.DataItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电竞币记录
 */
public class ESMHistoryFragment extends BaseFragment implements BaseNormalLoadDataView<CoinRecordsDto> {
    /**
     * Called without a null check from the back button, initData and renderView, so it must be set
     * before the view is created.
     */
    IFragmentClickListener fragmentClickListener;

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    private TextView esm_totle_tv;
    private RecyclerView money_listview;
    private ESMRecordAdapter adapter;
    private BaseNormalViewModel<CoinRecordsDto, CoinsRequest> viewModel;

    /**
     * Neither value changes in this class, so only the first 10 records are ever requested.
     */
    private int page = 1;
    private int pageSize = 10;
    private String userId;

    /**
     * Holds both header rows and record rows, in display order.
     */
    List<AbsMultiItemEntity> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_esm_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view) {
        ImageView bar_back_btn = view.findViewById(R.id.bar_back_btn);
        TextView bar_title_tv = view.findViewById(R.id.bar_title_tv);
        bar_title_tv.setText("货币记录");
        bar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentClickListener.onBack(ESMHistoryFragment.this, null);
            }
        });
        esm_totle_tv = view.findViewById(R.id.esm_totle_tv);
        money_listview = view.findViewById(R.id.money_listview);
        money_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ESMRecordAdapter();
        money_listview.setAdapter(adapter);
    }

    /**
     * Requires a UserVipInfo in DataMemoryCache, since its balance is shown before anything else
     * runs.
     */
    private void initData() {
        UserVipInfo info = DataMemoryCache.getInstance().get(UserVipInfo.class);
        esm_totle_tv.setText(info.getDjbBalance() + "");
        if (viewModel == null) {
            viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getCoinRecordsUseCase());
        }
        viewModel.setLoadDataView(this);
        // With no stored login the screen closes at once and sends no request. A new view starts
        // its list anew.
        list.clear();
        UserAccountDto userAccountDto = LoginUseCase.getData(getContext());
        if (userAccountDto != null) {
            CoinsRequest coinsRequest = new CoinsRequest();
            coinsRequest.setPage(page);
            coinsRequest.setPageSize(pageSize);
            coinsRequest.setUserId(userAccountDto.getUserId());
            viewModel.asyncLoadData(coinsRequest);
        } else {
            fragmentClickListener.onBack(this, null);
        }

    }

    /**
     * A null reply closes the screen instead of showing an empty list.
     */
    @Override
    public void renderView(CoinRecordsDto coinRecordsDto) {
        if (coinRecordsDto == null) {
            fragmentClickListener.onBack(this, null);
        } else {
            checkData(coinRecordsDto);
        }

    }

    /**
     * Builds a map from change type to description using the extra list. A later entry with the
     * same type overwrites an earlier one, and a record whose type is missing gets a null
     * description.
     */
    private void checkData(CoinRecordsDto coinRecordsDto) {
        List<CoinDto> coinDtos = coinRecordsDto.getList();
        List<CoinExtraDto> coinExtraDtos = coinRecordsDto.getExtra();
        Map<Integer, String> map = new HashMap<>();
        for (CoinExtraDto coinExtraDto : coinExtraDtos) {
            map.put(coinExtraDto.getChangeType(), coinExtraDto.getDesc());
        }
        // 同一天的记录只加一个日期标题
        List<String> times = new ArrayList<>();
        // A header is added the first time a day string appears. For example, records dated d1,
        // d1, d2 become header d1, record, record, header d2, record. If the same day reappears
        // after another day, no second header is added, so the layout relies on the records
        // arriving grouped by day.
        for (CoinDto coinDto : coinDtos) {
            String dayStr = TimeUtils.getBirthDayStr1(coinDto.getCreateDate());
            if (!times.contains(dayStr)) {
                times.add(dayStr);
                DataItemInfo dataItemInfo = new DataItemInfo(dayStr, ESMRecordAdapter.TIME_VIEW);
                list.add(dataItemInfo);
            }
            String desStr = map.get(coinDto.getChangeType());
            coinDto.setDesc(desStr);
            DataItemInfo itemInfo = new DataItemInfo(coinDto, ESMRecordAdapter.RECORD_VIEW);
            list.add(itemInfo);
            // The adapter gets the field list itself, which initData empties for each new view.
            adapter.setNewData(list);
        }
    }
}
