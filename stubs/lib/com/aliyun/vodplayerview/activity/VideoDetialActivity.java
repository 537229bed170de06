// Stand-in for com.aliyun.vodplayerview.activity.VideoDetialActivity (Aliyun player demo UI): a
// video player is a renderer, so this screen shows the address of the video it was given (extra
// "content") in a TextView built in code.
package com.aliyun.vodplayerview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class VideoDetialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView urlView = new TextView(this);
        urlView.setGravity(Gravity.CENTER);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        urlView.setPadding(pad, pad, pad, pad);
        urlView.setText(getIntent().getStringExtra("content"));
        setContentView(urlView);
    }
}
