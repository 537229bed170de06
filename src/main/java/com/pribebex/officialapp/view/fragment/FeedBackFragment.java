/*
 * Shows a feedback form where the user picks a category with radio buttons, enters contact details
 * and a message, and sees a live character count. Taps on the bar's back button and the commit
 * button both come through the same click handler. The form is checked locally and turned into a
 * FeedBackRequest carrying the signed-in user's id, then passed to a DataViewModel whose use case
 * is attached in initData. When the view model reports a result through renderView, the returned
 * text is shown as a toast and the host is asked to navigate back.
 */
package com.pribebex.officialapp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.model.request.FeedBackRequest;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;

public class FeedBackFragment extends BaseFragment implements IDataViewInterface<String> ,View.OnClickListener{
    DataViewModel viewModel;
    IFragmentClickListener fragmentClickListener;
    private RadioGroup type_rg;
    private RadioButton first_rb;
    private RadioButton second_rb;
    private RadioButton third_rb;
    private EditText contact_et;
    private EditText content_et;
    private TextView content_num_tv;
    private Button commit_btn;
    /**
     * Category code sent with the request: 1, 2 or 3 for the first, second or third radio button.
     * It starts at 1, so a submit with no radio change is sent as category 1.
     */
    private int type=1;

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * Runs after initView, so the view model is only wired once the views exist. The null checks
     * keep a view model or use case that is already in place when the view is recreated, and only
     * the view callback is re-pointed at this fragment each time.
     */
    private void initData() {
        if (viewModel == null) {
            viewModel = new DataViewModel(getActivity().getApplication());
        }
        if (viewModel.getUseCase() == null) {
            viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getFeedBackCase());
        }
        viewModel.setLoadDataView(this);
    }

    private void initView(View view) {
        TextView title_name_tv = (TextView) view.findViewById(R.id.bar_title_tv);
        title_name_tv.setText("问题反馈");
        ImageView bar_back_btn = (ImageView) view.findViewById(R.id.bar_back_btn);
        bar_back_btn.setVisibility(View.VISIBLE);
        type_rg= (RadioGroup) view.findViewById(R.id.type_rg);
        first_rb= (RadioButton) view.findViewById(R.id.first_rb);
        second_rb= (RadioButton) view.findViewById(R.id.second_rb);
        third_rb= (RadioButton) view.findViewById(R.id.third_rb);
        contact_et= (EditText) view.findViewById(R.id.contact_et);
        content_et= (EditText) view.findViewById(R.id.content_et);
        content_num_tv= (TextView) view.findViewById(R.id.content_num_tv);
        commit_btn= (Button) view.findViewById(R.id.commit_btn);
        bar_back_btn.setOnClickListener(this);
        commit_btn.setOnClickListener(this);
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the untrimmed length, so "  hi " shows "5/100", while commit
                // trims the text before checking and sending it.
                String content = s.toString();
                content_num_tv.setText(content.length() + "/100");
            }
        });
        type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id not listed here leaves the previous type unchanged.
                switch (checkedId)
                {
                    case R.id.first_rb:
                        type=1;
                        break;
                    case R.id.second_rb:
                        type=2;
                        break;
                    case R.id.third_rb:
                        type=3;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.bar_back_btn:
                // Without a listener, the back tap does nothing; navigation is left entirely to
                // the host.
                if (fragmentClickListener != null) {
                    fragmentClickListener.onBack(this, null);
                }
                break;
            case R.id.commit_btn:
                commit();
                break;
        }
    }

    /**
     * Checks run in order: contact first, then content, each trimmed so whitespace-only input
     * counts as empty. Only the first failing check shows a toast, and nothing is sent until both
     * pass.
     */
    private void commit() {
        String contactWay=contact_et.getText().toString().trim();
        if(TextUtils.isEmpty(contactWay))
        {
            ToastUtils.showMessage("请填写您的联系方式");
        }else
        {
            String content=content_et.getText().toString().trim();
            if(TextUtils.isEmpty(content))
            {
                ToastUtils.showMessage("请填写您想要反馈的内容");
            }else
            {
                FeedBackRequest request=new FeedBackRequest();
                request.setContactWay(contactWay);
                request.setContent(content);
                request.setType(type);
                // The user id comes from the saved login data. When it returns null, the request
                // is built but never sent and no message is shown.
                UserAccountDto accountDto = LoginUseCase.getData(getContext());
                if (accountDto != null) {
                    request.setUserId(accountDto.getUserId());
                    viewModel.asyncLoadData(request);
                }
            }
        }
    }

    @Override
    public void renderDataView(Object data) {

    }

    /**
     * Receives the text result from the view model, shows it as-is, then asks the host to go back.
     */
    @Override
    public void renderView(String data) {
        ToastUtils.showMessage(data);
        if (fragmentClickListener != null) {
            fragmentClickListener.onBack(this, null);
        }
    }
}
