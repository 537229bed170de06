/*
 * Shows a user's game records in a three-column grid and lets the user submit them. The records
 * come from the fragment arguments when that list is non-empty; otherwise a view model loads them
 * for the user id. The view model holds two use cases: one fetches records, and its result arrives
 * in renderView; the other sends the update, and its completion arrives in renderDataView. The
 * view model is only set up when arguments exist. Navigation (back, next, success) is passed to
 * the listener set from outside, and each step is skipped while no listener is set.
 */
package com.pribebex.officialapp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GameRecordDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.model.request.UpdateUserGameRequest;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.adpter.GameRecordAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.event.GameRecordEvent;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameRecordFragemt extends BaseFragment implements IDataViewInterface<List<GameRecordDto>>, View.OnClickListener {

    private TextView bar_right_tv;
    private RecyclerView game_listview;
    /**
     * Starts empty so the adapter has a list at creation time. initData and renderView later
     * replace it and pass the new list to the adapter.
     */
    private List<GameRecordDto> list = new ArrayList<>();
    GameRecordAdapter adapter;
    /**
     * Read from the arguments and sent with both the load request and the update request.
     */
    String userId;
    /**
     * Created lazily in initData, so it is null until then.
     */
    DataViewModel viewModel;
    private ImageView bar_back_btn;
    private Button enter_btn;
    IFragmentClickListener fragmentClickListener;

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_game_record, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * 友盟数据统计
         */
        MobclickAgent.onEvent(getContext(), "enter_gamesview");

        // initView must run first, because initData passes data to the adapter that initView
        // creates.
        initView(view);
        initData();

    }

    private void initView(View view) {
        bar_back_btn = view.findViewById(R.id.bar_back_btn);
        bar_right_tv = view.findViewById(R.id.bar_right_tv);
        enter_btn = view.findViewById(R.id.enter_btn);
        bar_back_btn.setVisibility(View.VISIBLE);
        bar_right_tv.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.bar_title_tv)).setText("我的电竞战场");
        game_listview = view.findViewById(R.id.game_listview);
        game_listview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Tells RecyclerView that content changes do not alter its own size, so item updates skip
        // a full relayout.
        game_listview.setHasFixedSize(true);
        adapter = new GameRecordAdapter(list);
        game_listview.setAdapter(adapter);
        bar_back_btn.setOnClickListener(this);
        bar_right_tv.setOnClickListener(this);
        enter_btn.setOnClickListener(this);
    }

    private void initData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            this.userId = bundle.getString("userId");
            // May be null or empty. Either case falls through to the network load below.
            this.list = bundle.getParcelableArrayList("records");

            if (viewModel == null) {
                viewModel = new DataViewModel(getActivity().getApplication());
            }
            // Each use case is only installed when it is missing, so a view model that already has
            // one keeps it.
            if (viewModel.getUseCase() == null) {
                viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getGameRecordCase());
            }
            if (viewModel.getDataUseCase() == null) {
                viewModel.setDataUseCase(UseCaseFactory.getInstance(getContext()).getUpdateGameRecordCase());
            }
            // Registers this fragment to receive the load and update results.
            viewModel.setLoadDataView(this);
            // Records passed in, for example three of them, are shown directly with no request.
            // Otherwise the request's result comes back through renderView.
            if (list != null && list.size() > 0) {
                adapter.setNewData(list);
            } else {
                UserIdRequest request = new UserIdRequest();
                request.setUserId(userId);
                viewModel.asyncLoadData(request);
            }
        }
    }

    @Override
    public void renderDataView(Object result) {
        // The update result itself is ignored. With a listener present, a status event is posted
        // before onSuccess, so subscribers see the update before the listener navigates.
        if (fragmentClickListener != null) {
            EventBus.getDefault().post(new GameRecordEvent(GameRecordEvent.UPDATE_STATUS));
            fragmentClickListener.onSuccess(this, null);
        }
    }

    @Override
    public void renderView(List<GameRecordDto> dtos) {
        if (dtos != null && dtos.size() > 0) {
            list = dtos;
            adapter.setNewData(list);
        } else {
            ToastUtils.showMessage("暂无游戏入驻电竞场");
            if (fragmentClickListener != null) {
                fragmentClickListener.onBack(this, null);
            }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back_btn:
                if (fragmentClickListener != null) {
                    fragmentClickListener.onBack(this, null);
                }
                break;
            case R.id.bar_right_tv:
                MobclickAgent.onEvent(getContext(), "click_jump1");
                if (fragmentClickListener != null) {
                    fragmentClickListener.onNext(this, null);
                }
                break;
            case R.id.enter_btn:
                MobclickAgent.onEvent(getContext(), "click_intogames");
                UpdateUserGameRequest request = new UpdateUserGameRequest();
                request.setUserId(userId);
                // The game ids are whatever the adapter's getGameRecords returns at click time.
                request.setUserGameId(adapter.getGameRecords());
                viewModel.sendData(request);

                break;
        }
    }
}
