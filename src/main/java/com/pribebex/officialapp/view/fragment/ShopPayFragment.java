/*
 * Runs an order's payment inside a WebView and reports back once the page says payment succeeded.
 * The arguments supply the order and a payType, and initData loads the order's pay parameter as
 * the page URL. For each navigation the WebViewClient decides whether to hand the URL to an
 * outside app, reload it with a Referer header, or let the WebView load it. The page calls paySuc
 * through the JavaScript bridge, which reloads the order by its number on the UI thread, and
 * renderView then passes the order and its status to the listener. A spinner dialog covers the
 * wait and closes on pause or when the mobile payment host is reached.
 */
package com.pribebex.officialapp.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.GoodsOrderDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.utils.ToastUtils;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.base.BaseNormalLoadDataView;
import com.pribebex.officialapp.view.base.BaseNormalViewModel;

import java.util.HashMap;
import java.util.Map;

public class ShopPayFragment  extends BaseFragment implements BaseNormalLoadDataView<GoodsOrderDto> {

    /**
     * Must be set before the view is created, because the back button, a missing argument bundle
     * and a failed page load all call it.
     */
    IFragmentClickListener fragmentClickListener;

    WebView pay_webview;

    BaseNormalViewModel<GoodsOrderDto,String> viewModel;

    GoodsOrderDto goodsOrderDto;

    ProgressDialog progressDialog;

    /**
     * Read from the arguments. 2 turns on the Referer reload, and 10 keeps main-frame errors from
     * aborting; ShopPayWayFragment puts 10 or 2 under the same key.
     */
    int payType;

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_jump, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initView must run first, because initData loads the URL into pay_webview.
        initData();
    }

    private void initView(View view) {
        TextView titleTv = (TextView) view.findViewById(R.id.bar_title_tv);
        titleTv.setText("订单支付");
        ImageView back = (ImageView) view.findViewById(R.id.bar_back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentClickListener.onBack(ShopPayFragment.this,null);
            }
        });
        pay_webview = (WebView) view.findViewById(R.id.pay_webview);
        // JavaScript has to be on for both the payment page and the bridge added below.
        pay_webview.getSettings().setJavaScriptEnabled(true);
        pay_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        pay_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Starts as true, which means the WebView does not load the URL itself; the
                // branches that let it load use super's result instead.
                boolean result = true;
                if(url.startsWith("weixin://wap/pay?")){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // Without the wallet app nothing takes the payment, and the page stays.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("WEBVIEW", "no app for " + url, e);
                    }
                }else if(payType == 2 && url.startsWith("http://pay.example")){ // reload with the Referer header set
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer","http://pay.example");
                    // The new load with the header takes the place of this navigation, which the
                    // true result cancels.
                    pay_webview.loadUrl(url,extraHeaders);
                }else if(url.startsWith("https://mclient.alipay.com") && progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                    result = super.shouldOverrideUrlLoading(view, url);
                }else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only the page itself failing aborts; a picture or script of it may fail alone.
                if(request.isForMainFrame() && payType != 10){
                    // Shows a failure message and leaves the screen; with payType 10 the error is
                    // ignored here.
                    ToastUtils.showMessage("订单生成失败");
                    fragmentClickListener.onBack(ShopPayFragment.this,null);
                }
            }
        });
        // The page reaches MyJavaScriptInterface under the name ttdjApp.
        pay_webview.addJavascriptInterface(new MyJavaScriptInterface(), "ttdjApp");
        // Reuses the dialog if the view is recreated, and the isShowing check below prevents a
        // second show.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(getContext());
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("订单生成中...");
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        if(bundle == null){
            // With no arguments it leaves at once and loads no page.
            fragmentClickListener.onBack(this,null);
        }else{
            if(viewModel == null){
                viewModel = new BaseNormalViewModel<>(getActivity().getApplication());
            }
            if (viewModel.getUseCase() == null) {
                // This order-detail use case is the one paySuc feeds with the order number.
                viewModel.setUseCase(UseCaseFactory.getInstance(getContext()).getGoodsOrderDetailUseCase());
            }
            viewModel.setLoadDataView(this);
            goodsOrderDto = bundle.getParcelable("goodsOrderDto");
            payType = bundle.getInt("payType");
            // The order's pay parameter is used directly as the page URL.
            String url = goodsOrderDto.getPayParam();
            // 加载页面
            pay_webview.loadUrl(url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is not shown again on resume.
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void renderView(GoodsOrderDto goodsOrderDto) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("goodsOrderDto",goodsOrderDto);
        // The status is copied out so the listener can read it without unpacking the order.
        bundle.putInt("status",goodsOrderDto.getStatus());
        fragmentClickListener.onSuccess(this,bundle);
    }

    class MyJavaScriptInterface {
        //class中的函数要加JavascriptInterface注释
        @JavascriptInterface
        public void paySuc() {
            Log.e("WEBVIEW", "JS 调用 java函数成功！");
            // A page answering after this screen was left has no one to tell.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Bridge methods run off the main thread, so the reload is posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //异步刷新订单状态
                    viewModel.asyncLoadData(goodsOrderDto.getOrderNo());
                }
            });
        }
    }
}
