/*
 * Vertical ticker built on TextSwitcher that cycles through a list of TextInterface items. A
 * Handler on the constructing thread's looper drives it. Each start message shows the next item
 * and posts itself again after textStillTime, and a stop message removes pending starts.
 * startAutoScroll and stopAutoScroll post these messages; detaching clears the queue and attaching
 * restarts the loop. makeView builds each child TextView with the current size and color, and with
 * a click listener that reports the item on display.
 */
package com.pribebex.officialapp.view.widget.autoscrolltextview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.pribebex.officialapp.R;
import com.pribebex.officialapp.view.model.TextInterface;

import java.util.ArrayList;
import java.util.List;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory{

    private OnItemClickListener itemClickListener;
    Animation in;
    Animation out;
    private float mTextSize = 13;
    private int  mPadding =5;
    private int textColor=Color.BLACK;
    private Context mContext;
    private ArrayList<TextInterface> textList;
    long textStillTime=3000L;

    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;

    private static final int STATE_PAUSE = 2;
    private static final int STATE_SCROLL = 3;

    private int mScrollState = STATE_PAUSE;
    /**
     * Count of ticks since the list was last set. -1 means nothing has been shown yet; the index
     * on display is this value modulo the list size.
     */
    private int currentId = -1;
    private Handler handler;

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before setFactory because makeView inflates with it.
        this.mContext=context;
        textList=new ArrayList<>();
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case FLAG_START_AUTO_SCROLL:
                        if (textList.size()>0){
                            currentId++;
                            // With three items, currentId runs 0,1,2,3 and position runs 0,1,2,0,
                            // so the list wraps around.
                            int position=currentId%textList.size();
                            setText(textList.get(position).getText());
                        }
                        // Posted again even for an empty list, so the loop keeps ticking until a
                        // stop message or detach.
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, textStillTime);
                        break;
                    case FLAG_STOP_AUTO_SCROLL:
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                        break;
                }
            }
        };
        setFactory(this);

    }

    /**
     * makeView reads size and color, and setFactory in the constructor calls it at once, so this
     * only affects views made after the call.
     */
    public void setText(float textSize,int padding,int textColor){
        this.mTextSize=textSize;
        this.mPadding=padding;
        this.textColor=textColor;
    }
    public VerticalTextview(Context context) {
        this(context, null);
        this.mContext=context;
    }

    public void setText(SpannableStringBuilder text){
        TextView nextView= (TextView) getNextView();
        nextView.setText(text);
        showNext();
    }

    public void setAnimTime(long animDuration){
        // The same number is used as pixels of travel and as milliseconds: 300 slides text in from
        // 300 px below and out to 300 px above over 300 ms. The animations are built once, so
        // later calls change only the duration.
        if(in==null){
            in = new TranslateAnimation(0, 0, animDuration, 0);
            in.setInterpolator(new AccelerateInterpolator());

        }
        in.setDuration(animDuration);
        setInAnimation(in);
        if(out==null){
            out = new TranslateAnimation(0, 0, 0, -animDuration);
            out.setInterpolator(new AccelerateInterpolator());
        }
        out.setDuration(animDuration);
        setOutAnimation(out);
    }

    public void setTextStillTime(long time) {
        textStillTime=time;
    }

    public void setTextList(List<? extends TextInterface> titles) {
        textList.clear();
        textList.addAll(titles);
        // Resetting to -1 makes the next tick show the first item and blocks clicks until then.
        currentId=-1;
    }

    /**
     * start auto scroll
     */
    public void startAutoScroll(){
        // A STOP still queued would remove the START kept or posted here.
        handler.removeMessages(FLAG_STOP_AUTO_SCROLL);
        // An already queued start keeps the single loop going, so a second one is not posted.
        if (handler.hasMessages(FLAG_START_AUTO_SCROLL)) {
            mScrollState = STATE_SCROLL;
        }else {
            mScrollState = STATE_SCROLL;
            handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
        }
    }

    /**
     * stop auto scroll
     */
    public void stopAutoScroll(){
        mScrollState = STATE_PAUSE;
        // Posted rather than acted on directly, so it runs after messages already queued without
        // delay.
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }


    @Override
    public View makeView() {
        TextView t=(TextView) LayoutInflater.from(mContext).inflate(R.layout.vertical_text, this, false);
        t.setTextColor(textColor);
        t.setTextSize(mTextSize);
        t.setClickable(true);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both switcher children get this listener, and the visible one reports the
                // current item. Nothing is reported before the first tick.
                if (itemClickListener!=null&&textList.size()>0&&currentId!=-1){
                    int position=currentId%textList.size();
                    Object object=textList.get(position);
                    itemClickListener.onItemClick(position,object);
                }
            }
        });
        return t;
    }

    public interface OnItemClickListener{
        void onItemClick(int position,Object data);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    public boolean isScroll() {
        // Reflects the last start or stop call, not whether messages are queued. Detaching does
        // not change it.
        return (mScrollState == STATE_SCROLL);
    }

    public boolean isPause(){
        return (mScrollState == STATE_PAUSE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null) {
            // handler is set in the constructor, so every attach restarts scrolling, even after
            // stopAutoScroll.
            startAutoScroll();
        }
    }
}
