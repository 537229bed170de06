/*
 * Shows one enrollment, passed as an EnrollDto parcelable under the "content" argument, and lets
 * the user cancel it until its cancel deadline. initData fills the labels, wires a DataViewModel
 * to the cancel use case and, when more than a second is left, builds a CountDownTimer. onResume
 * starts the timer and onPause cancels it, so it runs only while the screen is in the foreground.
 * A cancel tap sends the request through the model, whose success arrives in renderDataView and is
 * passed to the host as onSuccess.
 */
package com.pribebex.officialapp.view.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.EnrollDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;
import com.pribebex.officialapp.utils.TimeUtils;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.model.MatchDetial;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;

public class EnrollSuccessFragment extends BaseFragment implements  IDataViewInterface<String>, View.OnClickListener {
    private DataViewModel viewModel;

    private ImageView enroll_result_img;
    private TextView enroll_result_tv;
    private TextView project_name_tv;
    private TextView game_time_tv;
    private TextView game_name_tv;
    private TextView order_num_tv;
    private TextView order_name_tv;
    private TextView order_price_tv;
    private TextView order_time_tv;
    private TextView person_name_tv;
    private TextView person_sex_tv;
    private TextView person_idcard_tv;
    private TextView person_phone_tv;
    private TextView cancel_btn;
    private TextView custom_tv;
    private LinearLayout project_info_ll;
    /**
     * Built in initData only when the deadline is more than a second away. Otherwise it stays
     * null, which onResume and onPause check.
     */
    private CountDownTimer timer;
    /**
     * Milliseconds from setup time to the cancel deadline; used only to size the timer.
     */
    private long cancelTime=0;

    IFragmentClickListener fragmentClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_apply_suc, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Runs after initView because it writes to the views found there.
        initData();
    }

    private void initData() {
        // A missing EnrollDto sends the host back and skips the rest of the setup.
        enrollDto= (EnrollDto) getArguments().getParcelable("content");
        if (enrollDto==null){
            fragmentClickListener.onBack(this,null);
        }else {
            project_name_tv.setText(enrollDto.getMatchName());
            // Start and end times are formatted separately and joined with a hyphen.
            game_time_tv.setText("比赛时间："+TimeUtils.millis2StringByPj( enrollDto.getMatchStartTime())
                                  +"-"+TimeUtils.millis2StringByPj(enrollDto.getMatchEndTime()));
            game_name_tv.setText("竞技游戏："+enrollDto.getGameName());
            order_num_tv.setText("订单编号："+enrollDto.getOrderNo());
            order_name_tv.setText("竞技游戏："+enrollDto.getGameName());
            order_price_tv.setText("交易金额：￥"+enrollDto.getAmount());
            order_time_tv.setText("下单信息："+TimeUtils.millis2StringByPj1(enrollDto.getSubmitTime()));
            person_name_tv.setText("姓    名："+ enrollDto.getRealName());
            // A sex value of 1 leaves the layout's own text in place; any other value writes the
            // female label.
            if (enrollDto.getSex()!=1){
                person_sex_tv.setText("性     别："+"女");
            }
            person_idcard_tv.setText("身份证号："+enrollDto.getIdCard());
            person_phone_tv.setText("手 机 号："+enrollDto.getMobile());

            // An existing model and use case are kept; the view target is set on every call.
            if (viewModel==null){
                viewModel=new DataViewModel<>(getActivity().getApplication());
            }
            if (viewModel.getDataUseCase()==null){
                viewModel.setDataUseCase(UseCaseFactory.getInstance(getContext()).getEnrollCancelUseCase());
            }
            viewModel.setLoadDataView(this);
           long curruntTime= System.currentTimeMillis();
           // Example: a deadline 90,000 ms ahead gives a 90 s timer ticking each second. A
           // deadline 800 ms ahead, or one already passed, gives 1000 or less, so no timer is made
           // and the button is hidden at once.
           cancelTime=enrollDto.getCancelEndTime()-curruntTime;
            if (cancelTime>1000) {
                timer = new CountDownTimer(cancelTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The time left is read from the deadline, since start() on resume runs
                        // the timer from its full length again; a deadline passed ends it.
                        long left = enrollDto.getCancelEndTime() - System.currentTimeMillis();
                        // At one second or less, the timer stops itself and runs onFinish
                        // directly, so the button hides even though the timer's own count has not
                        // reached zero.
                        if (left <= 1000) {
                            cancel();
                            onFinish();
                            return;
                        }
                        cancel_btn.setText("取消报名（" + formatTime(left) + "）");
                    }

                    @Override
                    public void onFinish() {
                        // The text is reset before hiding. INVISIBLE keeps the button's space in
                        // the layout.
                        cancel_btn.setText("（00:00）");
                        cancel_btn.setVisibility(View.INVISIBLE);
                    }
                };
            }else {
                cancel_btn.setVisibility(View.INVISIBLE);
            }
        }


    }

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    private void initView(View view) {
        enroll_result_img = (ImageView) view.findViewById(R.id.enroll_result_img);
        enroll_result_tv = (TextView) view.findViewById(R.id.enroll_result_tv);
        project_name_tv = (TextView) view.findViewById(R.id.project_name_tv);
        game_time_tv = (TextView) view.findViewById(R.id.game_time_tv);
        game_name_tv = (TextView) view.findViewById(R.id.game_name_tv);
        order_num_tv = (TextView) view.findViewById(R.id.order_num_tv);
        order_name_tv = (TextView) view.findViewById(R.id.order_name_tv);
        order_price_tv = (TextView) view.findViewById(R.id.order_price_tv);
        order_time_tv = (TextView) view.findViewById(R.id.order_time_tv);
        person_name_tv = (TextView) view.findViewById(R.id.person_name_tv);
        person_sex_tv = (TextView) view.findViewById(R.id.person_sex_tv);
        person_idcard_tv = (TextView) view.findViewById(R.id.person_idcard_tv);
        person_phone_tv = (TextView) view.findViewById(R.id.person_phone_tv);
        cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
        custom_tv = (TextView) view.findViewById(R.id.custom_tv);
        project_info_ll=view.findViewById(R.id.project_info_ll);

/*      头布局     */
        ((TextView) view.findViewById(R.id.bar_title_tv)).setText("比赛报名");
        view.findViewById(R.id.bar_back_btn).setVisibility(View.VISIBLE);

        custom_tv.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        project_info_ll.setOnClickListener(this);
        view.findViewById(R.id.bar_back_btn).setOnClickListener(this);

    }

    @Override
    public void renderDataView(Object result) {
        ToastUtils.showMessage("取消报名成功");
        if (fragmentClickListener!=null){
            fragmentClickListener.onSuccess(this,null);
        }

    }

    @Override
    public void renderView(String s) {

    }
    /**
     * Set by initData and read by the timer, the project tap and cancelEnroll.
     */
    EnrollDto enrollDto;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back_btn:
                if (fragmentClickListener!=null){
                    fragmentClickListener.onBack( EnrollSuccessFragment.this,null);
                }
                break;
            case R.id.cancel_btn:
                cancelEnroll();
                break;
            case R.id.project_info_ll:
                if (fragmentClickListener!=null){
                    Bundle bundle=new Bundle();

                    MatchDetial matchDetial=new MatchDetial();
                    // Opens the match behind this enrollment by passing a MatchDetial with its
                    // match id under "content".
                    matchDetial.setId(enrollDto.getMatchInfoId());
                    bundle.putParcelable("content",matchDetial);

                    fragmentClickListener.onNext( EnrollSuccessFragment.this,bundle);
                }
                break;
        }
    }

    private void cancelEnroll() {

        // The user id goes in the request body and the enrollment id as the second argument, using
        // the model set up in initData.
        UserIdRequest request=new UserIdRequest();
        request.setUserId(enrollDto.getUserId());
        viewModel.sendData(request,enrollDto.getId());
    }

    @Override
    public void onResume() {
        // Starting the timer here rather than in initData ties the countdown to the foreground,
        // and onPause cancels it again.
        if(timer!=null) {
            timer.start();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (timer!=null) {
            timer.cancel();
        }
        super.onPause();
    }

    /**
     * Converts milliseconds to mm:ss with zero padding: 125,000 gives 2 min and 5 s, so "02:05".
     * Minutes are not wrapped into hours, so 3,900,000 gives "65:00".
     */
    public String formatTime(long millisecond) {
        int min = (int) (millisecond / 1000 / 60);
        int sec = (int) (millisecond / 1000 % 60);

        String minute;
        String second;
        if (min < 10) {
            minute = "0" + min;
        } else {
            minute = min + "";
        }
        if (sec < 10) {
            second = "0" + sec;
        } else {
            second = sec + "";
        }
        return minute + ":" + second;
    }
}
