/*
 * Runs the payment page in a WebView. initData builds a signed order URL from the order type and
 * pay type in its arguments and loads it. The WebView client sends payment-app scheme links out as
 * ACTION_VIEW intents, and adds a Referer header to loads from one host when payType is 2. When
 * the page script calls paySuc on the object exposed as ttdjApp, the call moves to the UI thread
 * and the activity is told through onSuccess.
 */
package com.pribebex.clubcard.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribebex.clubcard.R;
import com.pribebex.clubcard.TTDJClubCard;
import com.pribebex.clubcard.utils.Constant;
import com.pribebex.clubcard.utils.Utils;
import com.pribebex.clubcard.view.viewinterface.IFragListener;

import java.util.HashMap;
import java.util.Map;

public class JumpFragment extends Fragment  {

    private IFragListener       fragListener;
    WebView                     pay_webview;
    ProgressDialog              progressDialog;
    /**
     * Read from the arguments in initData and then checked by the URL handler.
     */
    int                         payType;
    public void setFragListener(IFragListener fragListener) {
        this.fragListener = fragListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_jump, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initView must run first because initData loads its URL into the WebView that initView
        // binds.
        initData();
    }

    private void initView(View view){
        TextView title = (TextView) view.findViewById(R.id.bar_title_tv);
        title.setText(R.string.vip_pay_txt);
        ImageView back = (ImageView) view.findViewById(R.id.bar_back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragListener.onBack(JumpFragment.this, null);
            }
        });
        pay_webview = (WebView) view.findViewById(R.id.pay_webview);
        // Page script needs JavaScript enabled to reach the ttdjApp object added below.
        pay_webview.getSettings().setJavaScriptEnabled(true);
        pay_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        pay_webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView does not load the URL itself; only the super
                // calls return the default handling.
                boolean ret = true;
                // Scheme links go to whichever installed app handles them, and the WebView does
                // not load them.
                if(url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }else if(payType == 2 && url.startsWith("http://wjt.cmel365.com")){
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer","http://wjt.cmel365.com");
                    pay_webview.loadUrl(url, extraHeaders);
                }else if(url.startsWith("https://mclient.alipay.com")){
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    ret = super.shouldOverrideUrlLoading(view, url);
                }else{
                    ret =  super.shouldOverrideUrlLoading(view, url);
                }
                return ret;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        pay_webview.addJavascriptInterface(new MyJavaScriptInterface(), "ttdjApp");
        // The dialog stays up until onPause or the host check above dismisses it.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("订单生成中...");
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void initData(){
        Bundle bundle = getArguments();
        // With no arguments there is no order to create, so the page backs out.
        if(bundle == null){
            fragListener.onBack(this,null);
        }else {
            // The defaults are 1 for order type and 10 for pay type, matching PayWayFragment's
            // starting payType.
            int orderType = bundle.getInt(Constant.KEY_ORDER_TYPE,1);
            payType = bundle.getInt(Constant.KEY_PAY_TYPE,10);
            // The map carries the same four values as the query string and is used only to compute
            // the sign parameter together with APP_SECRET.
            Map<String,Object> param = new HashMap<>();
            param.put("appKey",Constant.APP_KEY);
            param.put(Constant.KEY_ORDER_TYPE,orderType);
            param.put(Constant.KEY_PAY_TYPE,payType);
            param.put("userId", TTDJClubCard.getInstance().getUserId());
            String url = "http://pay.example/user/addUserOrder?appKey=" + Constant.APP_KEY +
                    "&orderType=" + orderType +
                    "&payType=" + payType +
                    "&userId=" + TTDJClubCard.getInstance().getUserId() + "&sign=" + Utils.getSign(param,Constant.APP_SECRET);
            pay_webview.loadUrl(url);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Launching an external payment app pauses this fragment, so the dialog is closed instead
        // of being left open.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void paySuc() {
            Log.e("WEBVIEW", "JS 调用 java函数成功！");
            // JavascriptInterface methods are called on a WebView background thread, and onSuccess
            // performs fragment transactions, so the call is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragListener.onSuccess(JumpFragment.this,null);
                }
            });
        }
    }
}
