/*
 * Collects the registration form for one project bean passed under "content", the bean
 * EnrollDetialFragment forwards. initData shows the site and game names, draws a captcha bitmap,
 * attaches a DataViewModel with the apply use case, and builds one input row per GameInfoDto
 * parsed from the bean's JSON. On commit, checkInfo must pass before getApplyReq gathers the
 * fields and the game rows into an EnrollRequest sent with the project id. The view model's answer
 * arrives in renderDataView and is forwarded under "content" to the listener's onNext. applyParams
 * and gameRowViews are index-paired state shared by renderGameView and getGameInfo.
 */
package com.pribebex.officialapp.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.transitionseverywhere.TransitionManager;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.EnrollDetialDto;
import com.pribebex.officialapp.data.model.EnrollDto;
import com.pribebex.officialapp.data.model.GameInfoDto;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.model.request.EnrollRequest;
import com.pribebex.officialapp.utils.Code;
import com.pribebex.officialapp.utils.RegexUtils;
import com.pribebex.officialapp.utils.ResUtil;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名界面
 */
public class EnrollFragment extends BaseFragment implements IDataViewInterface<EnrollDto>, View.OnClickListener {
    /**
     * 所属赛区
     */
    private TextView area_name_tv;
    /**
     * 报名赛事
     */
    private TextView game_name_tv;
    /**
     * 真实姓名
     */
    private EditText user_name_et;

    /**
     * 联系电话
     */
    private EditText phone_et;
    /**
     * 身份证号码
     */
    private EditText card_num_et;

    /**
     * 验证码
     */
    private EditText code_et;


    /**
     * Tapping it draws a new captcha; checkInfo compares the typed code with
     * Code.getInstance().getCode().
     */
    private ImageView code_img;

    RelativeLayout code_layout;

    /**
     * Holds "男" or "女" once chosen in the dialog; getApplyReq turns that text into the sex code.
     */
    private TextView sex_tv;

    private EditText weixin_et;
    private EditText qq_et;

    private LinearLayout ly_game_info;

    private Button commit_btn;

    /**
     * Built on the first tap of sex_tv and reused for every later tap.
     */
    private AlertDialog.Builder sexDialog;
    private ViewGroup root_view;

    private DataViewModel viewModel;

    /**
     * Parallel to gameRowViews: row view i holds the input for entry i. Both lists are cleared
     * and filled together in renderGameView, and getGameInfo relies on that pairing.
     */
    List<GameInfoDto> applyParams = new ArrayList<>();

    List<View> gameRowViews = new ArrayList<>();
    /**
     * Set by the host; back, next and the forwarding of results all go through it and are skipped
     * while it is null.
     */
    IFragmentClickListener fragmentClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_enroll, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // Without arguments there is nothing to enroll in, so the listener is asked to go back.
        if (bundle == null) {
            if (fragmentClickListener != null)
                fragmentClickListener.onBack(this, null);
            return;
        }
        // The captcha is drawn as soon as the form opens so that a code exists before the first
        // submit.
        code_img.setImageBitmap(Code.getInstance().createBitmap());
        if (viewModel == null)
            viewModel = new DataViewModel(getActivity().getApplication());
        if (viewModel.getDataUseCase() == null)
            viewModel.setDataUseCase(UseCaseFactory.getInstance(getContext()).getApplyUseCase());
        viewModel.setLoadDataView(this);
        // Read with the same "content" key EnrollDetialFragment uses when it calls onNext.
        projectBean = bundle.getParcelable("content");
        area_name_tv.setText(projectBean.getSiteName());
        game_name_tv.setText(projectBean.getGameName());
        renderGameView(projectBean.getJson());
    }

    private void initView(View view) {
        View back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(this);
        root_view = (ViewGroup) view.findViewById(R.id.root_view);
        area_name_tv = (TextView) view.findViewById(R.id.area_name_tv);
        game_name_tv = (TextView) view.findViewById(R.id.game_name_tv);
        user_name_et = (EditText) view.findViewById(R.id.user_name_et);
        phone_et = (EditText) view.findViewById(R.id.phone_et);
        weixin_et = (EditText) view.findViewById(R.id.weixin_et);
        qq_et = (EditText) view.findViewById(R.id.qq_et);
        card_num_et = (EditText) view.findViewById(R.id.card_num_et);
        code_et = (EditText) view.findViewById(R.id.code_et);
        sex_tv = (TextView) view.findViewById(R.id.sex_tv);
        code_img = (ImageView) view.findViewById(R.id.code_img);
        code_layout = (RelativeLayout) view.findViewById(R.id.code_layout);
        commit_btn = (Button) view.findViewById(R.id.commit_btn);
        ly_game_info = (LinearLayout) view.findViewById(R.id.ly_game_info);
        sex_tv.setOnClickListener(this);
        commit_btn.setOnClickListener(this);
        code_img.setOnClickListener(this);
    }

    @Override
    public void renderDataView(Object result) {
        // The result is cast to EnrollDto and passed on under "content"; with no listener it is
        // dropped.
        if(fragmentClickListener!=null){
            EnrollDto dto=(EnrollDto)result;
            Bundle bundle=new Bundle();
            bundle.putParcelable("content",dto);
            fragmentClickListener.onNext(this,bundle);
        }
    }

    @Override
    public void renderView(EnrollDto dto) {

    }

    /**
     * Set in initData; its id is sent with each submitted application.
     */
    private EnrollDetialDto.MatchProjectListBean projectBean;
    private String model = "";

    /**
     * 动态生成页面上的报名信息
     *
     * @param gameInfo model
     */
    @SuppressWarnings("unchecked")
    private void renderGameView(String gameInfo) {

        // An empty game-info JSON means there are no game fields to fill, so this calls onNext
        // with a null bundle and builds no rows.
        if (TextUtils.isEmpty(gameInfo)) {
            if (fragmentClickListener != null)
                fragmentClickListener.onNext(this, null);
            return;
        }
        // Clearing both lists and the container together keeps the index pairing intact and
        // prevents duplicate rows if this runs again.
        applyParams.clear();
        gameRowViews.clear();
        ly_game_info.removeAllViews();
        List<GameInfoDto> gameInfos = new ArrayList<>();
        // If parsing yields null, no rows are added but the section title below is still shown.
        gameInfos = JSON.parseObject(gameInfo, new TypeReference<List<GameInfoDto>>() {
        });
        // Animates the rows being added under root_view.
        TransitionManager.beginDelayedTransition(root_view);
        TextView title = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(params);

        title.setText(this.getString(R.string.game_info_text));
        // applyDimension with COMPLEX_UNIT_PX returns 15 unchanged, and setTextSize(float) reads
        // that number as sp, so the title is 15sp.
        title.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, getResources().getDisplayMetrics()));
        title.setTextColor(ResUtil.getResColor(R.color.sift_item_mid_text1_color));

        ly_game_info.addView(title);
        if (gameInfos != null) {
            for (GameInfoDto entry : gameInfos) {
                // The entry and its row are added in the same pass, so index i in applyParams
                // matches row i in gameRowViews.
                applyParams.add(entry);
                View view = getLayoutInflater().inflate(R.layout.item_apply_game, null);
                LinearLayout.LayoutParams listparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 4dp is converted to pixels for the gap under each row.
                listparams.bottomMargin = ResUtil.dip2px(getContext(), 4);
                view.setLayoutParams(listparams);
                TextView textView = (TextView) view.findViewById(R.id.game_tv);
                TextView game_et = (TextView) view.findViewById(R.id.game_et);

                // Concatenating with "" turns a null model name into the text "null".
                textView.setText("" + entry.getModelName());
                game_et.setText("");
                ly_game_info.addView(view);
                gameRowViews.add(view);
            }
        }
    }

    private EnrollRequest getApplyReq() {
        // The user id is added only when an account is stored.
        UserAccountDto userDto = LoginUseCase.getData(getActivity());
        EnrollRequest request = new EnrollRequest();
        request.setGameInfo(getGameInfo());
        request.setIdCard(card_num_et.getText().toString().trim());
        request.setMobile(phone_et.getText().toString().trim());
        request.setQq(qq_et.getText().toString().trim());
        request.setRealName(user_name_et.getText().toString().trim());
        request.setWeixin(weixin_et.getText().toString().trim());
        request.setIdCard(card_num_et.getText().toString().trim());
        // "男" maps to 1; any other text, including an unchosen default, maps to 2.
        request.setSex(sex_tv.getText().toString().equals("男") ? 1 : 2);
        if (userDto != null)
            request.setUserId(userDto.getUserId());
        return request;
    }

    /**
     * @return JSON string of the filled-in game infos
     */
    private String getGameInfo() {
        // Each entry in applyParams receives the trimmed text from its paired row and is then
        // serialized. For example, rows typed "x" and "y" give a two-element JSON array with those
        // values.
        List<GameInfoDto> infos = new ArrayList<>();
        for (int i = 0; i < applyParams.size(); i++) {
            GameInfoDto dto = applyParams.get(i);
            EditText et = (EditText) gameRowViews.get(i).findViewById(R.id.game_et);
            dto.setValue(et.getText().toString().trim());
            infos.add(dto);
        }
        return JSON.toJSONString(infos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back_btn://返回按钮
                if (fragmentClickListener != null)
                    fragmentClickListener.onBack(this, null);
                break;
            case R.id.commit_btn://提交
                MobclickAgent.onEvent(getContext(), "apply_match");
                // The request is sent only when checkInfo passes, with the project id as a string
                // in the second argument.
                if (checkInfo())
                    viewModel.sendData(getApplyReq(), "" + projectBean.getId());
                break;
            case R.id.sex_tv://性别
                if (sexDialog == null) {
                    sexDialog = new AlertDialog.Builder(getActivity());
                    // Item 0 sets "男" and item 1 sets "女".
                    sexDialog.setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sex_tv.setText(which == 0 ? "男" : "女");
                        }
                    });
                }
                sexDialog.show();
                break;
            case R.id.code_img://验证码
                code_img.setImageBitmap(Code.getInstance().createBitmap());
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, so each tap shows at most one toast.
     * WeChat, QQ, sex and the game rows are not checked.
     */
    private boolean checkInfo() {
        boolean result = false;
        String userName = user_name_et.getText().toString().trim();
        String phone = phone_et.getText().toString().trim();
        String cardNum = card_num_et.getText().toString().trim();
        String code = code_et.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showMessage("请填写您的真实姓名");
        } else if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showMessage("请填写正确的手机号");
        } else if (TextUtils.isEmpty(cardNum) || !RegexUtils.isIDCard18Exact(cardNum)) {
            ToastUtils.showMessage("请填写正确的身份证号码");
        } else if (TextUtils.isEmpty(code) || !code.equals(Code.getInstance().getCode())) {
            ToastUtils.showMessage("请输入正确的验证码");
        } else
            result = true;
        return result;
    }


}
