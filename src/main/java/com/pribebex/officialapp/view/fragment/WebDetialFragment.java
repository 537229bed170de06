/*
 * Shows a news detail page in a WebView. onViewCreated reads an int TYPE argument: 1 loads a URL
 * from "path", adding a fixed host prefix when it does not start with "http"; 2 wraps HTML from
 * "content" in a page with a viewport meta tag and a stylesheet and loads it against that host as
 * base URL. Any other type, or an empty path or content, finishes the host activity. The bar back
 * button and the hardware back key step back through web history first, and only the button, once
 * no history is left, calls the listener's onBack. The WebView is resumed, paused and destroyed
 * along with the fragment.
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
import com.pribebex.officialapp.view.ViewInterface.IFragmentClickListener;
import com.pribebex.officialapp.view.base.BaseFragment;

public class WebDetialFragment extends BaseFragment implements View.OnClickListener {
    private View back_btn;
    private TextView title_name_tv;
    private TextView news_time_tv;
    WebView content_main;
    private View noDataView;
    /**
     * Stores the back-button setting so a call made before the view exists can be applied in
     * onViewCreated.
     */
    private boolean visiable = false;
    IFragmentClickListener fragmentClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; all setup is done in onViewCreated.
        return inflater.inflate(R.layout.frag_compition, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back_btn:
                // The break inside this branch leaves the switch after goBack, so onBack runs only
                // when there is no history to go back to.
                if (content_main != null && content_main.canGoBack()) {
                    content_main.goBack();
                    break;
                } else {
                    if (fragmentClickListener != null) {
                        fragmentClickListener.onBack(this, null);
                    }
                }
                break;
        }
    }

    /**
     * Safe to call before the view exists; in that case only the flag is stored and onViewCreated
     * applies it.
     */
    public void setBackVisiable(boolean visiable) {
        this.visiable = visiable;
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
        back_btn = view.findViewById(R.id.bar_back_btn);
        title_name_tv = (TextView) view.findViewById(R.id.title_name_tv);
        news_time_tv = (TextView) view.findViewById(R.id.news_time_tv);

        back_btn.setOnClickListener(this);
        if (visiable) {
            back_btn.setVisibility(View.VISIBLE);
        } else {
            back_btn.setVisibility(View.GONE);
        }
        // getInt returns 0 when TYPE is absent, which falls to the default branch and finishes the
        // activity.
        int type = getArguments().getInt("TYPE");
        String title = getArguments().getString("title");
        TextView bar_title_tv = (TextView) view.findViewById(R.id.bar_title_tv);
        // The bar title is a fixed string, not taken from the arguments.
        bar_title_tv.setText("新闻详情");
        title_name_tv.setText(title);
        // The time line is always hidden here.
        news_time_tv.setVisibility(View.GONE);
        content_main = (WebView) view.findViewById(R.id.content_main);
        content_main.getSettings().setJavaScriptEnabled(true);
        // KitKat and later use text autosizing; older versions fall back to a single-column
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            content_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else  {
            content_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        // Fixes the text zoom at 100 percent.
        content_main.getSettings().setTextZoom(100);

        content_main.setHorizontalScrollBarEnabled(false);
        content_main.setVerticalScrollBarEnabled(false);
        content_main.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // This client measures the WebView again when a page finishes loading; type 1 replaces it
        // with a plain WebViewClient below, so the measuring only applies to HTML content.
        content_main.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Measure specs of size 0 in UNSPECIFIED mode let the WebView measure to its
                // content's size.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                //重新测量
                content_main.measure(w, h);


            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }
        });

        noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) view, false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content_main != null) {
                    content_main.reload();
                }

            }
        });
        // Picks how the page is loaded; each failing case returns early, before the key listener
        // is set.
        switch (type) {
            case 1:
                String url = getArguments().getString("path");
                if (TextUtils.isEmpty(url)) {
                    getActivity().finish();
                    return;
                }
                content_main.setWebViewClient(new WebViewClient());
                if (!url.startsWith("http")) {
                    url = "http://news.example/" + url;
                }
                content_main.loadUrl(url);
                break;
            case 2:
                String content = getArguments().getString("content");
                if (TextUtils.isEmpty(content)) {
                    getActivity().finish();
                    return;
                }
                // The head sets the viewport to the device width with user scaling off, body text
                // at 17px, paragraphs at 14px in gray with wrapping of long words, and images and
                // media at full width.
                String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                        "<style type=\"text/css\">" +
                        "body\n" +
                        "{\n" +
                        "    font-size: 17px;\n" +
                        "    color: #000;\n" +
                        "} " +
                        "html\n" +
                        "{\n" +
                        "    font-family: sans-serif;\n\n" +
                        "    -webkit-text-size-adjust: 100%;\n" +
                        "} " +
                        "a\n" +
                        "{\n" +
                        "    background: transparent;" +
                        "\n}\n\n" +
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
                        "}\n\n" +
                        "audio:not([controls])\n" +
                        "{\n" +
                        "    display: none;\n" +
                        "    height: 0;\n" +
                        "} " +
                        "img{width:100%; height:auto !important;border: 0;margin-bottom: 10px;margin-top:10px} *\n" +
                        "{\n" +
                        "    -webkit-box-sizing: border-box;\n" +
                        "            box-sizing: border-box;\n\n" +
                        "    -webkit-user-select: none;\n\n" +
                        "    outline: none;\n\n" +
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
                        "}\n\n" +
                        "p\n" +
                        "{\n" +
                        "    word-wrap: break-word;\n" +
                        "    font-size: 14px;\n" +
                        "    margin-top: 0;\n" +
                        "    margin-bottom: 0;\n" +
                        "    color: #444444;\n" +
                        "}" +
                        "</style>" +
                        "</head>";
                // The content is inserted into the body as given.
                String htmlData = "<html>" + head + "<body>" + content + "</body></html>";


                // The base URL lets relative links and images in the content resolve against the
                // fixed host; the history URL is empty.
                content_main.loadDataWithBaseURL("http://news.example/", htmlData, "text/html", "UTF-8", "");
                break;
            default:
                // Any TYPE other than 1 or 2 closes the host activity.
                getActivity().finish();
                return;
        }
        content_main.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is consumed, and only while there is history; returning
                // false lets the host handle back otherwise.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && content_main.canGoBack()) {  //表示按返回键
                        content_main.goBack();   //后退
                        return true;    //已处理

                    }

                }
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        if (content_main != null) {
            // Resumes the WebView before the fragment's own onResume.
            content_main.onResume();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (content_main != null) {
            // Pauses the WebView before the fragment's own onPause.
            content_main.onPause();
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (content_main != null){
            // The WebView is destroyed with the fragment's view, before the base class tears the
            // view down.
            content_main.destroy();
        }
        super.onDestroyView();
    }
}
