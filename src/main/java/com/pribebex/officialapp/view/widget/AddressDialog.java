/*
 * Two-button confirmation dialog inflated from dialog_address under the nitice_dialog style.
 * Constructors or setters supply optional ok and cancel listeners. onCreate inflates the layout
 * and wires both buttons to onClick, which calls the matching listener with this dialog. Cancel
 * always closes the dialog after its listener runs, while submit leaves closing to the ok
 * listener.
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
public class AddressDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private String positiveName;
    private String negativeName;

    public OnOkListener getOkListener() {
        return okListener;
    }

    public void setOkListener(OnOkListener okListener) {
        this.okListener = okListener;
    }

    private OnOkListener okListener;

    private OnCancelListener cancelListener;

    private TextView submitTxt;
    private TextView cancelTxt;

    public OnCancelListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public AddressDialog(Context context) {
        super(context, R.style.nitice_dialog);
        this.mContext=context;
    }
    public AddressDialog(Context context,
                         OnOkListener onOkListener) {
        super(context, R.style.nitice_dialog);
        this.mContext=context;
        this.okListener=onOkListener;
    }

    public AddressDialog(Context context,
                         OnOkListener onOkListener,OnCancelListener cancelListener) {
        super(context, R.style.nitice_dialog);
        this.mContext=context;
        this.okListener=onOkListener;
        this.cancelListener=cancelListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address);
        // A tap outside the window does not dismiss it.
        setCanceledOnTouchOutside(false);
        // Must follow setContentView, since the lookups in initView search the inflated layout.
        initView();
    }

    private void initView(){
        submitTxt=findViewById(R.id.submit);
        cancelTxt=findViewById(R.id.cancel);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit:
                // No dismiss here: the dialog stays open unless the ok listener closes it through
                // the Dialog it receives.
                if(okListener!=null){
                    okListener.onClick(this);
                }
                break;
            case R.id.cancel:
                if(cancelListener!=null){
                    cancelListener.onClick(this);
                }
                // Runs even when no cancel listener is set.
                dismiss();
                break;
        }
    }

    /**
     * Receives the dialog itself so the handler can dismiss it.
     */
    public interface OnOkListener{
        void onClick(Dialog dialog);
    }

    public interface OnCancelListener{
        void onClick(Dialog dialog);
    }
}
