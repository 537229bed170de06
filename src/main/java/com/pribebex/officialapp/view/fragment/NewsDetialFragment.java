/*
 * Shows one news item, using the "content" Parcelable in the arguments. The header title and
 * publish time are filled from those arguments first. A request for the full detail then goes
 * through a DataViewModel, and the returned HTML body is rendered into a WebView. onViewCreated
 * runs initView before initData, so the views and WebView exist before the request is sent;
 * renderDataView later overwrites title and time with the returned values. The bar back button
 * and, once content has loaded, the hardware back key first step back through the WebView's
 * history, and the WebView's onResume, onPause and destroy follow the fragment's own lifecycle.
 */
package com.pribebex.officialapp.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.model.NewItemDto;
import com.pribebex.officialapp.data.model.NewsDetialDto;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;
import com.pribebex.officialapp.utils.TimeUtils;
import com.pribebex.officialapp.view.ViewInterface.IDataViewInterface;
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;
import com.pribebex.officialapp.view.viewmodel.DataViewModel;

public class NewsDetialFragment extends BaseFragment implements IDataViewInterface<NewsDetialDto>, View.OnClickListener {


    //    webview
    WebView content_main;
    //    监听fragment的切换
    IFragmentClickListener fragmentClickListener;
    /**
     * 标题
     */
    private TextView title_name_tv;
    /**
     * 时间
     */
    private TextView news_time_tv;

    /**
     * Bound in initView; stays null until then, which setBackVisiable relies on.
     */
    private View back_btn;
    /**
     * Kept as a fragment field so it survives onDestroyView; initData creates it only when still
     * null.
     */
    private DataViewModel<NewsDetialDto, UserIdRequest> viewModel;


    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must hold every id that initView looks up: bar_back_btn,
        // bar_title_tv, title_name_tv, news_time_tv and content_main.
        return inflater.inflate(R.layout.frag_compition, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back_btn:
                // content_main is null if initView returned early for missing arguments, so this
                // check lets the button still back out through the listener.
                if (content_main != null && content_main.canGoBack()) {
                    content_main.goBack();
                } else {
                    if (fragmentClickListener != null) {
                        // onBack is sent with a null bundle; with no listener set, the tap does
                        // nothing once the WebView has no history left.
                        fragmentClickListener.onBack(this, null);
                    }
                }


                break;
            default:
                break;

        }
    }

    public void setBackVisiable(boolean visiable) {
        // Calls made before initView binds back_btn are dropped, not remembered; initView calls
        // this with true right after binding.
        if (back_btn != null) {
            if (visiable) {
                back_btn.setVisibility(View.VISIBLE);
            } else {
                back_btn.setVisibility(View.GONE);
            }
        }

    }

    public IFragmentClickListener getFragmentClickListener() {
        return fragmentClickListener;
    }

    public void setFragmentClickListener(IFragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData sends the request, and renderDataView writes into views that
        // initView binds.
        initView(view);
        initData();
    }


    private void initData() {
        if (viewModel == null) {
            viewModel = new DataViewModel<>(getActivity().getApplication());
        }
        // The use case is attached only once, so a view model reused after the view is recreated
        // keeps its first use case.
        if (viewModel.getDataUseCase() == null) {
            viewModel.setDataUseCase(UseCaseFactory.getInstance(getContext()).getNewsDetialUseCase());
        }
        // Re-registered on every view creation so results reach this fragment's current views.
        viewModel.setLoadDataView(this);
        NewItemDto content = getArguments().getParcelable("content");
        // Without a "content" item there is nothing to load, so the fragment asks the host to go
        // back and sends no request.
        if(content==null){
            if (fragmentClickListener != null) {
                fragmentClickListener.onBack(this, null);
            }
            return;
        }

        UserIdRequest request = new UserIdRequest();
        UserAccountDto userAccountDto = LoginUseCase.getData(getContext());
        // With no stored login the request carries an empty user id rather than null.
        if (userAccountDto != null) {
            request.setUserId(userAccountDto.getUserId());
        } else {
            request.setUserId("");
        }

        // The item's id is passed alongside the request; the result comes back through
        // renderDataView.
        viewModel.sendData(request,content.getId());
    }

    private void initView(View view) {
        back_btn = view.findViewById(R.id.bar_back_btn);
        back_btn.setOnClickListener(this);
        setBackVisiable(true);
        TextView bar_title_tv = (TextView) view.findViewById(R.id.bar_title_tv);
        title_name_tv = (TextView) view.findViewById(R.id.title_name_tv);
        news_time_tv = (TextView) view.findViewById(R.id.news_time_tv);
        NewItemDto content = getArguments().getParcelable("content");
        // Returning here leaves content_main null, which is why onClick, onResume, onPause and
        // onDestroyView all null-check it.
        if (content == null) {
            if (fragmentClickListener != null) {
                fragmentClickListener.onBack(this, null);
            }
            return;
        }
         bar_title_tv.setText("新闻详情");
        if (!TextUtils.isEmpty(content.getTitle())) {
            title_name_tv.setText(content.getTitle());
            title_name_tv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content.getPublishDate())) {
            // The publish date must be a decimal string of epoch milliseconds; Long.valueOf throws
            // NumberFormatException on anything else.
            news_time_tv.setText(TimeUtils.millis2StringByPj(Long.valueOf(content.getPublishDate())));
            news_time_tv.setVisibility(View.VISIBLE);
        }

        content_main = (WebView) view.findViewById(R.id.content_main);
        content_main.getSettings().setJavaScriptEnabled(true);
        // TEXT_AUTOSIZING only exists from KITKAT (API 19); older devices fall back to
        // SINGLE_COLUMN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            content_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);//自适应屏幕
        } else {
            content_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        // Pins text zoom at 100% so the device's font-size setting does not rescale the page; the
        // CSS in renderDataView sets -webkit-text-size-adjust to match.
        content_main.getSettings().setTextZoom(100);//文字大小
        content_main.setHorizontalScrollBarEnabled(false);//水平不显示滑动条
        content_main.setVerticalScrollBarEnabled(false);//垂直不显示滑动条
        content_main.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);//滚动条在WebView内侧显示

        content_main.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                /**webview加载完成调用*/
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                content_main.measure(w, h);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                /**webERROR调用*/
            }
        });

    }

    @Override
    public void renderView(NewsDetialDto newsDetialDto) {
    }

    @Override
    public void renderDataView(Object result) {
        // Ignores anything that is not a NewsDetialDto. It also ignores results that arrive after
        // the fragment left its activity or the activity is destroyed.
        if (result == null || !(result instanceof NewsDetialDto)) {
            return;
        }
        if (getActivity() == null || getActivity().isDestroyed())
            return;
        NewsDetialDto newsDetialDto = (NewsDetialDto) result;
        if (null == newsDetialDto) {
            return;
        }
        // Installed only once content arrives, and replaced on each result. Back on ACTION_DOWN
        // pops WebView history and consumes the key. Otherwise it returns false so the key passes
        // on.
        content_main.setOnKeyListener(new View.OnKeyListener() { // webview can go back
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (content_main.canGoBack()) {
                            content_main.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // The viewport fits the page to device width with zooming off, and img gets width 100%
        // with auto height so pictures fit the screen.
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style type=\"text/css\">" +
                "body\n" +
                "{\n" +
                "    font-size: 17px;\n" +
                "    color: #000;\n" +
                "} " +
                "html\n" +
                "{\n" +
                "    font-family: sans-serif;\n" +
                "\n" +
                "    -webkit-text-size-adjust: 100%;\n" +
                "} " +
                "a\n" +
                "{\n" +
                "    background: transparent;\n" +
                "}\n" +
                "\n" +
                "a:active,\n" +
                "a:hover\n" +
                "{\n" +
                "    outline: 0;\n" +
                "} " +
                "audio,\n" +
                "canvas,\n" +
                "progress,\n" +
                "video\n" +
                "{\n" +
                "    display: inline-block;\n" +
                "    width: 100%;\n" +
                "    vertical-align: baseline;\n" +
                "}\n" +
                "\n" +
                "audio:not([controls])\n" +
                "{\n" +
                "    display: none;\n" +
                "    height: 0;\n" +
                "} " +
                "img{width:100%; height:auto !important;border: 0;margin-bottom: 10px;margin-top:10px} " +
                "*\n" +
                "{\n" +
                "    -webkit-box-sizing: border-box;\n" +
                "            box-sizing: border-box;\n" +
                "\n" +
                "    -webkit-user-select: none;\n" +
                "\n" +
                "    outline: none;\n" +
                "\n" +
                "    -webkit-tap-highlight-color: transparent;\n" +
                "    -webkit-tap-highlight-color: transparent;\n" +
                "} " +
                "a\n" +
                "{\n" +
                "    text-decoration: none;\n" +
                "    color: #007aff;\n" +
                "}\n" +
                "a:active\n" +
                "{\n" +
                "    color: #0062cc;\n" +
                "}\n" +
                "\n" +
                "p\n" +
                "{\n" +
                "    word-wrap: break-word;\n" +
                "    font-size: 14px;\n" +
                "    margin-top: 0;\n" +
                "    margin-bottom: 0;\n" +
                "    color: #444444;\n" +
                "}" +
                "</style></head>";
        // The returned content is placed raw inside body, so it must be an HTML fragment rather
        // than a full document.
        String htmlData = "<html>" + head + "<body>" + newsDetialDto.getContent() + "</body></html>";
        // Relative links and images in the content resolve against the base URL; the history URL
        // is empty.
        content_main.loadDataWithBaseURL("http://portal.example/", htmlData, "text/html", "UTF-8", "");

        // Non-empty returned values replace those taken from the arguments; empty ones leave the
        // argument values in place.
        if (!TextUtils.isEmpty(newsDetialDto.getTitle())) {
            title_name_tv.setText(newsDetialDto.getTitle());
            title_name_tv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(newsDetialDto.getPublishDate())) {
            // Same epoch-millisecond rule as in initView applies to the returned publish date.
            news_time_tv.setText(TimeUtils.millis2StringByPj(Long.valueOf(newsDetialDto.getPublishDate())));
            news_time_tv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        // Lets the WebView pause and resume its own processing in step with the fragment.
        if (content_main != null)
            content_main.onResume();
        super.onResume();


    }

    @Override
    public void onPause() {
        if (content_main != null)
            content_main.onPause();
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed with the view; the next onViewCreated binds a fresh one through
        // initView.
        if (content_main != null)
            content_main.destroy();
        super.onDestroyView();
    }
}
