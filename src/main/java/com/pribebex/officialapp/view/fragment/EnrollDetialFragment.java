/*
 * Shows the detail of one match passed in the arguments under "content" and lets the user apply
 * for one of its projects. onViewCreated binds the views first, then initData attaches a
 * DataViewModel with the enroll-detail use case and sends a request with the logged-in user's id,
 * if there is one, and the match id. The view model answers through renderDataView. That method
 * fills a ViewPager of projects linked to the tab layout, styles the apply button from the overall
 * status and loads the first project's image. Page changes keep projectBean and projectDetialDto
 * in step with the visible page, and apply() reads both. Back and next navigation is handed to the
 * host's IFragmentClickListener.
 */
package com.pribebex.officialapp.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.EnrollDetialDto;
import com.pribebex.officialapp.data.model.ProjectDetialDto;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.adpter.ProjectAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.model.MatchDetial;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;
import com.pribebex.officialapp.view.widget.NoticeDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 赛事详情界面
 */
public class EnrollDetialFragment extends BaseFragment implements View.OnClickListener, IDataViewInterface<EnrollDetialDto> {
    /**
     * 返回
     */
    private View back_btn;
    /**
     * 标题
     */
    private TextView bar_title_tv;
    /**
     * 赛事图片
     */
    private ImageView match_img;
    /**
     * 项目切换控件
     */
    private XTabLayout tab_ly;
    /**
     * 项目内容
     */
    private ViewPager project_vp;

    /**
     * 报名按钮
     */
    private Button apply_btn;

    /**
     * Created in renderDataView; onPageSelected reads each page's ProjectDetialDto from it.
     */
    ProjectAdapter projectAdapter;

    /**
     * Set by the host; while it is null, back and next clicks do nothing.
     */
    IFragmentClickListener fragmentClickListener;

    /**
     * Taken from the latest response; its index matches the ViewPager page index, which
     * onPageSelected relies on.
     */
    private List<EnrollDetialDto.MatchProjectListBean> projectListBeans;

    /**
     * Created in initData only when absent, so a later initData on the same fragment instance
     * reuses it and its use case.
     */
    DataViewModel viewModel;

    //数据
    MatchDetial matchDetial;
    //赛事项目
    EnrollDetialDto.MatchProjectListBean projectBean;
    //赛事信息
    ProjectDetialDto projectDetialDto;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_enroll_detial, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records an analytics event each time the view is created.
        MobclickAgent.onEvent(getContext(), "enter_matchdetailview");
        // renderDataView writes into the views found here, so they are bound before the request
        // goes out.
        initView(view);
        initData();
    }

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Missing arguments or missing content close the hosting activity instead of showing an
        // empty screen.
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        matchDetial = bundle.getParcelable("content");

        if (matchDetial == null) {
            getActivity().finish();
            return;
        } else {
            if (viewModel == null) {
                viewModel = new DataViewModel(getActivity().getApplication());
            }
            if (viewModel.getDataUseCase() == null)
                viewModel.setDataUseCase(UseCaseFactory.getInstance(getContext()).getEnrollDetalUseCase());
            viewModel.setLoadDataView(this);
            UserIdRequest request = new UserIdRequest();
            // When no account is stored, the request is sent with no user id set.
            UserAccountDto userAccountDto = LoginUseCase.getData(getContext());
            if (userAccountDto != null)
                request.setUserId(userAccountDto.getUserId());
            // The match id goes to the view model as a string in the second argument.
            viewModel.sendData(request, "" + matchDetial.getId());
        }

    }

    private void initView(View view) {
        back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setOnClickListener(this);
        back_btn.setVisibility(View.VISIBLE);
        bar_title_tv = (TextView) view.findViewById(R.id.bar_title_tv);
        bar_title_tv.setText(R.string.competition_detial_text);
        match_img = (ImageView) view.findViewById(R.id.match_img);
        tab_ly = (XTabLayout) view.findViewById(R.id.tab_ly);
        project_vp = (ViewPager) view.findViewById(R.id.project_vp);
        apply_btn = (Button) view.findViewById(R.id.apply_btn);
        apply_btn.setOnClickListener(this);
        project_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // renderDataView seeds the first page's values itself because this listener fires
                // only when the page changes.
                projectBean = projectListBeans.get(position);
                projectDetialDto = projectAdapter.getItem(position).getProjectDetialDto();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_btn:
                apply();
                break;
            case R.id.bar_back_btn:
                if(fragmentClickListener!=null)
                    fragmentClickListener.onBack(this,null);
                break;
        }
    }

    private void apply() {
        MobclickAgent.onEvent(getContext(), "click_matchbutton");
        // Before the detail has answered there is nothing to apply for.
        if (projectDetialDto == null) {
            return;
        }
        // A nonzero project status shows the project's description in a notice whose OK button
        // only dismisses it. Zero passes projectBean under "content", the key EnrollFragment
        // reads.
        if (projectDetialDto.getStatus() != 0) {
            new NoticeDialog(getContext(),projectDetialDto.getDesc(), new NoticeDialog.OnOkListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("content", projectBean);
            if (fragmentClickListener != null)
                fragmentClickListener.onNext(this, bundle);
        }

    }

    @Override
    public void renderDataView(Object result) {
        // Any result that is not an EnrollDetialDto is ignored and the screen keeps its previous
        // state.
        if (result == null || !(result instanceof EnrollDetialDto))
            return;
        EnrollDetialDto detialDto = (EnrollDetialDto) result;
        projectDetialDto = detialDto.getProjectDetail();
        projectListBeans = detialDto.getMatchProjectList();
        // The first project starts out selected, matching the page the pager shows first.
        projectBean=projectListBeans.get(0);
        project_vp.setAdapter(projectAdapter = new ProjectAdapter(getChildFragmentManager(), detialDto));
        // The tab layout takes its tabs from the adapter now set on the pager, so it is linked
        // only after the adapter exists.
        tab_ly.setupWithViewPager(project_vp);
        checkApplyStatus(detialDto.getStatus());

        // Using the current time as the signature gives each load a new cache key, so an image
        // cached earlier is not reused; encodeQuality(70) applies when Glide re-encodes the image.
        final RequestOptions imageOptions = new RequestOptions().placeholder(R.drawable.default_icon).signature(new ObjectKey(System.currentTimeMillis())).encodeQuality(70);
        Glide.with(Utils.getApp()).load(projectBean.getImageUrl()).apply(imageOptions).into(match_img);

    }

    @Override
    public void renderView(EnrollDetialDto enrollDetialDto) {

    }

    /**
     * Statuses 1, 3, 5 and 6 only recolor the button and leave it enabled, so apply() still
     * decides from the project status. Status 2 also disables and relabels it. Any other value
     * keeps the layout's default look.
     */
    private void checkApplyStatus(int status) {

        switch (status) {
            case 1:
            case 3:
            case 5:
            case 6:
                apply_btn.setBackgroundColor(getActivity().getResources().getColor(R.color.button_pressed_color));
                break;
            case 2:
                apply_btn.setBackgroundColor(getActivity().getResources().getColor(R.color.button_pressed_color));
                apply_btn.setEnabled(false);
                apply_btn.setText("已报名");
                break;
        }
    }

}
