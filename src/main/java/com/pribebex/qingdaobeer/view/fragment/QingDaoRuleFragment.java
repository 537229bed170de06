/*
 * Shows one of two rule pages, chosen by the "TYPE" argument: rich-text rules at the top and a
 * grid of prize cards below, two per row. onViewCreated reads the type, binds the views in
 * initView, and then initData picks the matching use case, registers this fragment as the view
 * model's load-data view and requests data for the logged-in user. Results come back through
 * renderView, which fills the text and the grid, or through showError, which switches to the empty
 * view. Tapping the empty view sends the request again. current_type is set before initView and
 * initData run, and both branch on it; renderView also reads it to decide whether prize cards get
 * rank badges.
 */
package com.pribebex.qingdaobeer.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.interactor.BaseLoginUseCase;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;
import com.pribebex.qingdaobeer.R;
import com.pribebex.qingdaobeer.data.model.QingDaoRuleDto;
import com.pribebex.qingdaobeer.domain.factory.UseCaseFactory;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

public class QingDaoRuleFragment extends BaseFragment implements View.OnClickListener, BaseNormalLoadDataView<QingDaoRuleDto> {
    /**
     * Accepted values of the "TYPE" argument; each one selects a title, a use case and whether
     * prize cards get rank badges.
     */
    public static final String RANK_RULE = "rank_rule";
    public static final String QRCODE_RULE = "qrcode_rule";
    private BaseNormalViewModel<QingDaoRuleDto, UserIdRequest> viewModel;
    /**
     * Stays empty when the arguments lack "TYPE", and an empty value matches neither constant.
     */
    private String current_type = "";
    RxPermissions rxPermissions;

    public void setRxPermissions(RxPermissions rxPermissions) {
        this.rxPermissions = rxPermissions;
    }

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }
    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }


    /**
     * Receives onBack when the page should close: on the back button, when arguments are missing,
     * or for an unknown type.
     */
    IFragmentClickListener fragmentClickListener;
    View rootView;
    private View back_btn;
    TextView title_name_tv;
    View nestedScroll;
    View empty_view_ly;
    TextView rule_textView;
    LinearLayout rule_goods_list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept in rootView and returned again if the view is created a
        // second time, so the views found in initView stay the same objects.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_rule, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is no type to load, so the page asks its host to go back and
        // skips both initView and initData.
        if (getArguments() == null) {
            if (fragmentClickListener != null)
                fragmentClickListener.onBack(this, null);
            return;
        }

        current_type = getArguments().getString("TYPE", "");

        initView(view);
        initData();
    }

    private void initData() {
        if (viewModel == null) {
            // Created once per fragment instance; a later onViewCreated reuses it and only swaps
            // the use case.
            viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
        }
        // Each rule type has its own use case. For any other type the page backs out when a
        // listener is set, and returns before any request is made.
        if (RANK_RULE.equals(current_type)) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getQingDaoRulePrizeUseCase());
        } else if (QRCODE_RULE.equals(current_type)) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getQingDaoRuleQrcodePrizeUseCase());
        } else {
            if (fragmentClickListener != null) {
                fragmentClickListener.onBack(this, null);
                return;
            }
        }
        viewModel.setLoadDataView(this);

        // When no account is stored, the request goes out without a user id; the retry in onClick
        // builds the same request again.
        UserIdRequest userIdRequest = new UserIdRequest();
        UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
        if (userAccountDto != null) {
            userIdRequest.setUserId(userAccountDto.getUserId());
        }
        viewModel.asyncLoadData(userIdRequest);
    }


    @Override
    public void renderView(QingDaoRuleDto response) {
        // A response can arrive after the fragment left or the activity is gone, so views are not
        // touched then.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (response != null) {
                // The remark is HTML; images inside it are scaled with fit_center and the result
                // is written into rule_textView.
                RichText.fromHtml(response.getRemark())
                        .scaleType(ImageHolder.ScaleType.fit_center)
                        .singleLoad(false)
                        .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                        .into(rule_textView);

                // Rows from an earlier response are cleared first, so a retry or a second load
                // does not append duplicate rows.
                rule_goods_list.removeAllViews();
                if (response.getPriseList() != null && response.getPriseList().size() > 0) {
                    // Each row shows two prizes side by side
                    for (int i = 0; i < response.getPriseList().size(); i += 2) {
                        View child1View, child2View;
                        // One row layout holds two cards, content1 and content2. For example, 5
                        // prizes give i = 0, 2, 4, which makes three rows, and the last row's
                        // second card is hidden.
                        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_rule_goods, null);
                        child1View = rowView.findViewById(R.id.content1);
                        child2View = rowView.findViewById(R.id.content2);
                        rule_goods_list.addView(rowView);

                        if (i < response.getPriseList().size()) {
                            QingDaoRuleDto.PriseListBean priseListBean = response.getPriseList().get(i);

                            ImageView imageView7 = child1View.findViewById(R.id.imageView7);
                            ImageView imageView = child1View.findViewById(R.id.imageView);
                            TextView textView1 = child1View.findViewById(R.id.textView1);

                            child1View.setVisibility(View.VISIBLE);
                            textView1.setText(priseListBean.getName());

                            // Prize heads load through Glide with the application context, show a
                            // placeholder while loading, and are center-cropped.
                            RequestOptions cropOptions = new RequestOptions()
                                    .placeholder(R.drawable.default_icon)
                                    .centerCrop()
                                    .encodeQuality(70);
                            Glide.with(Utils.getApp())
                                    .load(priseListBean.getHead())
                                    .apply(cropOptions)
                                    .into(imageView7);


                            // Rank badges show only on the rank rule page: orders 1, 2 and 3 each
                            // get their own image, and any other order hides the badge.
                            if (RANK_RULE.equals(current_type)) {
                                imageView.setVisibility(View.VISIBLE);

                                if (priseListBean.getOrder() == 1) {
                                    imageView.setImageResource(R.mipmap.prize_rule_1);
                                } else if (priseListBean.getOrder() == 2) {
                                    imageView.setImageResource(R.mipmap.prize_rule_2);
                                } else if (priseListBean.getOrder() == 3) {
                                    imageView.setImageResource(R.mipmap.prize_rule_3);
                                } else {
                                    imageView.setVisibility(View.GONE);
                                }
                            } else {
                                imageView.setVisibility(View.GONE);
                            }

                        } else {
                            child1View.setVisibility(View.INVISIBLE);
                        }
                        // The second card is filled only when an element exists at i + 1.
                        // Otherwise it is INVISIBLE, which, unlike GONE, keeps its space in the
                        // row.
                        if (i + 1 < response.getPriseList().size()) {
                            QingDaoRuleDto.PriseListBean priseListBean1 = response.getPriseList().get(i + 1);

                            child2View.setVisibility(View.VISIBLE);

                            ImageView imageView8 = child2View.findViewById(R.id.imageView8);
                            ImageView imageView2 = child2View.findViewById(R.id.imageView2);
                            TextView textView2 = child2View.findViewById(R.id.textView2);

                            RequestOptions cropOptions = new RequestOptions()
                                    .placeholder(R.drawable.default_icon)
                                    .centerCrop()
                                    .encodeQuality(70);
                            Glide.with(Utils.getApp())
                                    .load(priseListBean1.getHead())
                                    .apply(cropOptions)
                                    .into(imageView8);

                            textView2.setText(priseListBean1.getName());

                            // Same badge rule as the first card.
                            if (RANK_RULE.equals(current_type)) {
                                imageView2.setVisibility(View.VISIBLE);

                                if (priseListBean1.getOrder() == 1) {
                                    imageView2.setImageResource(R.mipmap.prize_rule_1);
                                } else if (priseListBean1.getOrder() == 2) {
                                    imageView2.setImageResource(R.mipmap.prize_rule_2);
                                } else if (priseListBean1.getOrder() == 3) {
                                    imageView2.setImageResource(R.mipmap.prize_rule_3);
                                } else {
                                    imageView2.setVisibility(View.GONE);
                                }
                            } else {
                                imageView2.setVisibility(View.GONE);
                            }

                        } else {
                            child2View.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // A non-null response shows the content even when there are no prizes; only a null
                // response falls through to the empty view.
                nestedScroll.setVisibility(View.VISIBLE);
                empty_view_ly.setVisibility(View.GONE);
            } else {
                nestedScroll.setVisibility(View.GONE);
                empty_view_ly.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void showError(int actionCode, int code, String msg) {
        super.showError(actionCode, code, msg);
        // Same activity check as in renderView. On any error the content is hidden and the
        // tappable empty view is shown.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            nestedScroll.setVisibility(View.GONE);
            empty_view_ly.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bar_back_btn) {
            if (fragmentClickListener != null) {
                fragmentClickListener.onBack(this, null);
            }
        } else if (v.getId() == R.id.empty_view_ly) {
            UserIdRequest userIdRequest = new UserIdRequest();
            UserAccountDto userAccountDto = BaseLoginUseCase.getData(getContext());
            if (userAccountDto != null) {
                userIdRequest.setUserId(userAccountDto.getUserId());
            }
            viewModel.asyncLoadData(userIdRequest);
        }
    }


    private void initView(View view) {
        back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setOnClickListener(this);
        title_name_tv = (TextView) view.findViewById(R.id.bar_title_tv);

        // An unknown type leaves the layout's title untouched; initData then backs out.
        if (RANK_RULE.equals(current_type)) {
            title_name_tv.setText(getString(R.string.rand_rule_title));
        } else if (QRCODE_RULE.equals(current_type)) {
            title_name_tv.setText(getString(R.string.qrcode_rule_title));
        }

        empty_view_ly = view.findViewById(R.id.empty_view_ly);
        nestedScroll = view.findViewById(R.id.nestedScroll);
        rule_goods_list = view.findViewById(R.id.rule_goods_list);
        rule_textView = view.findViewById(R.id.rule_textView);

        // The empty view is the retry target handled in onClick.
        empty_view_ly.setOnClickListener(this);
    }

}
