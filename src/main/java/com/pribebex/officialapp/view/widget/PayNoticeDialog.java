/*
 * Payment notice dialog that shows a content line and a price with submit and cancel buttons,
 * inflated from dialog_notice_pay. The two strings are kept in fields so they can be supplied
 * before the views exist. initView copies them in during onCreate, and setContent also writes
 * straight to the views once they have been found. Either button calls its listener, if one is
 * set, with this dialog and then dismisses it.
 */
package com.pribebex.officialapp.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribebex.officialapp.R;

/**
 * @about： 提示对话框<BR>
 * @fuction: 提示dialog<BR>
 * <BR>
 */
public class PayNoticeDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    public OnOkListener getOkListener() {
        return okListener;
    }

    public void setOkListener(OnOkListener okListener) {
        this.okListener = okListener;
    }

    private OnOkListener okListener;

    private OnCancelListener cancelListener;

    private TextView contentTxt;
    private TextView priceTxt;
    private TextView submitTxt;
    private TextView cancelTxt;

    private String content;
    private String price;

    public OnCancelListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public PayNoticeDialog(Context context) {
        super(context, R.style.nitice_dialog);
        this.mContext = context;
    }
    public PayNoticeDialog(Context context, String content,
                        String price, OnOkListener onOkListener) {
        super(context, R.style.nitice_dialog);
        this.mContext=context;
        this.content=content;
        this.price=price;
        this.okListener = onOkListener;
    }

    /**
     * Works before or after the dialog is created. Before onCreate the TextViews are null, so only
     * the fields change and initView applies them later. Returns this for chaining.
     */
    public PayNoticeDialog setContent(String content,String price){
        this.content=content;
        this.price=price;
        if (contentTxt!=null){
            contentTxt.setText(content);
        }
        if (priceTxt!=null){
            priceTxt.setText(price);
        }
        return  this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_pay);
        // A tap outside the window does not dismiss it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        contentTxt=findViewById(R.id.content);
        priceTxt=findViewById(R.id.price);
        submitTxt=findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt=findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        // Null fields leave the text empty, as when the one-argument constructor is used and
        // setContent is never called.
        contentTxt.setText(content);
        priceTxt.setText(price);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit:
                if(okListener!=null){
                    okListener.onClick(this);
                }
                // Unlike AddressDialog, submit closes the dialog itself after the listener runs.
                dismiss();
                break;
            case R.id.cancel:
                if(cancelListener!=null){
                    cancelListener.onClick(this);
                }
                dismiss();
                break;
        }
    }

    public interface OnOkListener{
        void onClick(Dialog dialog);
    }

    public interface OnCancelListener{
        void onClick(Dialog dialog);
    }
}
