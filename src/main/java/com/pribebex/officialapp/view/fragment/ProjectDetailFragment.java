/*
 * Shows one match project's sign-up details: the entry count against the limit, the sign-up start,
 * sign-up end and match dates, a status-driven progress bar with three stage icons, and a list of
 * content items. Details come either ready-made from the "content" argument or from a request
 * built from the "project" argument's id and the logged-in user's id. A fetched result arrives in
 * renderDataView, which passes it to renderView. The dates are always read from the "project"
 * argument, so renderView relies on it in both paths. The last rendered detail stays available
 * through getProjectDetialDto.
 */
package com.pribebex.officialapp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.EnrollDetialDto;
import com.pribebex.officialapp.data.model.MatchContentListBean;
import com.pribebex.officialapp.data.model.ProjectDetialDto;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;
import com.pribebex.officialapp.utils.TimeUtils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.adpter.ProjectContentAdapter;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailFragment extends BaseFragment implements IDataViewInterface<ProjectDetialDto> {

    private ImageView start_img;
    private ImageView stop_img;
    private ImageView time_img;
    private TextView apply_num_tv;
    private TextView start_tv;
    private TextView stop_tv;
    private TextView time_tv;
    private ProgressBar match_status_pb;
    private RecyclerView content_listview;
    private ProjectContentAdapter adapter;


    /**
     * From the "project" argument; it supplies the request id and the three dates that renderView
     * shows.
     */
    private EnrollDetialDto.MatchProjectListBean projectListBean;
    /**
     * Null until a detail is passed in or fetched; renderView replaces it each time it runs.
     */
    private ProjectDetialDto projectDetialDto;
    DataViewModel viewModel;

    public ProjectDetialDto getProjectDetialDto() {
        return projectDetialDto;
    }

    /**
     * Starts empty and is replaced by the detail's own list in renderView, not copied into.
     */
    private List<MatchContentListBean> listBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        needMc = false;
        return inflater.inflate(R.layout.frag_project_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initData may call renderView at once and that writes to
        // the views and the adapter.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        projectDetialDto = bundle.getParcelable("content");
        projectListBean = bundle.getParcelable("project");

        // A detail passed in is rendered directly with no request; if both arguments are missing,
        // nothing is loaded.
        if (projectDetialDto != null) {
            renderView(projectDetialDto);
        } else if (projectListBean != null) {
            // Only the data use case is set, so only the sendData path is used here.
            if (viewModel == null) {
                viewModel = new DataViewModel(getActivity().getApplication());
            }
            if (viewModel.getDataUseCase() == null) {
                viewModel.setDataUseCase(UseCaseFactory.getInstance(getContext()).getProjectDetalUseCase());
            }
            viewModel.setLoadDataView(this);
            UserIdRequest request = new UserIdRequest();
            // With no stored account, the request goes out without a user id.
            UserAccountDto userAccountDto = LoginUseCase.getData(getContext());
            if (userAccountDto != null) {
                request.setUserId(userAccountDto.getUserId());
            }
            // The project id is turned into a string and sent beside the request body.
            viewModel.sendData(request, projectListBean.getId() + "");
        }
    }

    private void initView(View view) {
        start_img = (ImageView) view.findViewById(R.id.start_img);
        stop_img = (ImageView) view.findViewById(R.id.stop_img);
        time_img = (ImageView) view.findViewById(R.id.time_img);
        apply_num_tv = (TextView) view.findViewById(R.id.apply_num_tv);
        start_tv = (TextView) view.findViewById(R.id.start_tv);
        stop_tv = (TextView) view.findViewById(R.id.stop_tv);
        time_tv = (TextView) view.findViewById(R.id.time_tv);
        match_status_pb = (ProgressBar) view.findViewById(R.id.match_status_pb);
        content_listview = (RecyclerView) view.findViewById(R.id.content_listview);
        content_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is kept in a field so renderView can hand it the content list.
        content_listview.setAdapter(adapter = new ProjectContentAdapter());
        // The list does not take part in nested scrolling, so it moves with its enclosing scroll
        // container.
        content_listview.setNestedScrollingEnabled(false);
    }

    @Override
    public void renderDataView(Object result) {
        // Results of any other type, or null, are ignored and the screen stays as it was.
        if (result != null && result instanceof ProjectDetialDto) {
            renderView((ProjectDetialDto) result);
        }
    }

    @Override
    public void renderView(ProjectDetialDto projectDetialDto) {
        this.projectDetialDto = projectDetialDto;
        listBeans = projectDetialDto.getMatchContentList();
        // For example, 12 signed up out of a limit of 50 shows "人数：12/50（人）".
        apply_num_tv.setText("人数：" + projectDetialDto.getSignUpNumber() + "/" + projectDetialDto.getNumberLimit() + "（人）");
        // Each time value is formatted by TimeUtils.millis2StringByPj from the project argument,
        // not from the fetched detail.
        start_tv.setText(TimeUtils.millis2StringByPj(projectListBean.getSignUpStartTime()));
        stop_tv.setText(TimeUtils.millis2StringByPj(projectListBean.getSignUpEndTime()));
        time_tv.setText(TimeUtils.millis2StringByPj(projectListBean.getMatchStartTime()));
        // Status sets the icons and the progress: 1 and 3 light all three icons at 100; 2 lights
        // only start at 25; 4 lights only start at 50; 5 greys all at 0; 6 lights start and stop
        // at 75. Any other value leaves the icons and progress unchanged.
        switch (projectDetialDto.getStatus()) {
            case 1:

                start_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.start));
                stop_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.stop));
                time_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.date_of_the_game));

                match_status_pb.setProgress(100);
                break;
            // Same icons as status 4 but with a lower progress value.
            case 2:
                start_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.start));
                stop_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.stop_grey));
                time_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.date_of_the_game_grey));
                match_status_pb.setProgress(25);
                break;
            case 3:
                start_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.start));
                stop_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.stop));
                time_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.date_of_the_game));
                match_status_pb.setProgress(100);
                break;
            case 4:

                start_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.start));
                stop_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.stop_grey));
                time_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.date_of_the_game_grey));
                match_status_pb.setProgress(50);
                break;
            // The only status that also greys the start icon.
            case 5:
                start_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.start_grey));
                stop_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.stop_grey));
                time_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.date_of_the_game_grey));
                match_status_pb.setProgress(0);
                break;
            // Lights start and stop while the match icon stays grey, just short of full progress.
            case 6:
                start_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.start));
                stop_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.stop));
                time_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.date_of_the_game_grey));
                match_status_pb.setProgress(75);
                break;
        }

        // Runs for every status, including ones the switch does not match.
        adapter.setNewData(listBeans);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A detail still loading is not drawn into a view that is gone.
        if (viewModel != null) {
            viewModel.onDestory();
        }
    }
}
