/*
 * Pages one ProjectDetailFragment per project of an enrollment detail, each titled by its
 * project's game name. The constructor builds every fragment and gives it its arguments; getItem
 * only hands back a prebuilt instance. The page count and the titles follow the same list, so
 * index i names and shows the same project.
 */
package com.pribebex.officialapp.view.adpter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pribebex.officialapp.data.model.EnrollDetialDto;
import com.pribebex.officialapp.view.fragment.ProjectDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class ProjectAdapter extends FragmentPagerAdapter {
    private List<EnrollDetialDto.MatchProjectListBean> projectList;
    private List<ProjectDetailFragment> fragmentList = new ArrayList<>();

    public ProjectAdapter(FragmentManager fm, EnrollDetialDto enrollDetialDto) {
        super(fm);
        projectList = enrollDetialDto.getMatchProjectList();
        for (int i = 0; i < projectList.size(); i++) {
            EnrollDetialDto.MatchProjectListBean bean = projectList.get(i);
            ProjectDetailFragment projectDetailFragment = new ProjectDetailFragment();
            Bundle bundle = new Bundle();
            // Only the first page receives the shared project detail under "content", while every
            // page gets its own project under "project".
            if (i == 0) {
                bundle.putParcelable("content", enrollDetialDto.getProjectDetail());
            }
            bundle.putParcelable("project", bean);
            projectDetailFragment.setArguments(bundle);
            fragmentList.add(projectDetailFragment);
        }
    }

    @Override
    public ProjectDetailFragment getItem(int i) {
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return projectList.get(position).getGameName();
    }
}
