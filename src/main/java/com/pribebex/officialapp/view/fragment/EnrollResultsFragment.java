/*
 * Lists the current user's enrollment records from the in-memory UserInfoDto cache and passes a
 * tapped record's enroll info to the host. onViewCreated builds the view and adapter first, then
 * fills in the data. When there are no records, it shows a toast and asks the host to go back
 * instead.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.UserInfoDto;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.adpter.EnrollResultsAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;

import java.util.List;

public class EnrollResultsFragment extends BaseFragment {


    IFragmentClickListener fragmentClickListener;
    RecyclerView result_listview;
    EnrollResultsAdapter adapter;
    /**
     * The same list is given to the adapter, so a click position indexes it directly.
     */
    private List<UserInfoDto.SignUpRecordBean> signUpRecords;
    private UserInfoDto userInfoDto;


    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.frag_enroll_results, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Must follow initView, which creates the adapter that initData fills.
        initData();
    }

    private void initData() {
        // Reads the cached user. A null or empty records list takes the go-back path below.
        userInfoDto = DataMemoryCache.getInstance().get(UserInfoDto.class);
        signUpRecords = userInfoDto.getSignUpRecord();
        if (signUpRecords != null && signUpRecords.size() > 0) {
            adapter.setNewData(signUpRecords);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (fragmentClickListener != null) {

                        // The position comes from the adapter that holds signUpRecords, so it
                        // stays within the list's range.
                        UserInfoDto.SignUpRecordBean signUpRecordBean = signUpRecords.get(position);

                        Bundle bundle = new Bundle();
                        // The record's enroll info is passed on under the "content" key with
                        // onNext.
                        bundle.putParcelable("content", signUpRecordBean.getEnrollInfo());
                        fragmentClickListener.onNext(EnrollResultsFragment.this, bundle);

                    }
                }
            });
        } else {
            // The toast is shown first, then onBack. The view this method runs in is still
            // returned and attached.
            ToastUtils.showMessage("您还没有参加赛事的报名");

            if (fragmentClickListener != null) {
                fragmentClickListener.onBack(this, null);
            }
        }
    }

    private void initView(View view) {
        ((TextView) view.findViewById(R.id.bar_title_tv)).setText("已报名赛事");
        // The back button is made visible here and reports onBack to the host when tapped.
        view.findViewById(R.id.bar_back_btn).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentClickListener != null) {

                    fragmentClickListener.onBack(EnrollResultsFragment.this, null);

                }
            }
        });
        result_listview = view.findViewById(R.id.result_listview);


        result_listview.setHasFixedSize(true);
        result_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created along with the view, so each rebuilt view gets a new one.
        result_listview.setAdapter(adapter = new EnrollResultsAdapter());
    }
}
