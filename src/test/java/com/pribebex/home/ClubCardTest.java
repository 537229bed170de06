/*
 * Reaches the club card the way a user does and checks what it shows and how buying proceeds.
 * openClubCard logs in, opens the My tab, taps the VIP row and waits for the plan price. One test
 * reads the VIP state and the first plan's price. The other goes through the plan popup, the
 * pay-way fragment and the pay page, then checks the order URL that the page loads.
 */
package com.pribebex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribebex.AppTestBase;
import com.pribebex.clubcard.R;
import com.pribebex.clubcard.view.ClubCardActivity;
import com.pribebex.officialapp.view.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** C1 the club card's VIP state and price, C2 a plan and a pay way open the pay page. */
public class ClubCardTest extends AppTestBase {

    /** From the home screen's My tab, as the user reaches the club card. */
    private static ClubCardActivity openClubCard(String mobile) {
        loginAs(mobile);
        IndexActivity index = launch(IndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        clickTab(index, "我的");
        // The My tab's content appears after the tab click, so the test waits for the VIP row
        // before tapping it.
        waitUntil("the My tab", () -> index.findViewById(com.pribebex.officialapp.R.id.vip_ll) != null);
        index.findViewById(com.pribebex.officialapp.R.id.vip_ll).performClick();
        ClubCardActivity card = follow(index, ClubCardActivity.class);
        TextView price = card.findViewById(R.id.vip_price_tv);
        // The price label stays empty until the plans arrive, so non-empty text marks the card as
        // ready.
        waitUntil("the plans", () -> price.getText().length() > 0);
        return card;
    }

    @Test
    public void clubCardShowsNotVipAndFirstPlanPrice() {
        ClubCardActivity card = openClubCard("13700002011");
        assertEquals("您还不是VIP会员", ((TextView) card.findViewById(R.id.vip_state_txt)).getText().toString());
        assertEquals("会员VIP:15元/月", ((TextView) card.findViewById(R.id.vip_price_tv)).getText().toString());
    }

    @Test
    public void planAndWeChatLoadThePayPage() {
        String mobile = "13700002012";
        ClubCardActivity card = openClubCard(mobile);
        card.findViewById(R.id.pay_btn).performClick();
        // The plan list opens as a popup window, which the application shadow returns as the
        // latest one.
        PopupWindow plans = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(plans.isShowing());
        ((ViewGroup) plans.getContentView()).getChildAt(1).performClick(); // 季卡, orderType 2

        // Picking a plan brings up the pay-way fragment under WAY_TAG, which shows the chosen
        // plan's price.
        Fragment way = shown(card, ClubCardActivity.WAY_TAG);
        assertEquals("￥39.0", ((TextView) way.getView().findViewById(R.id.price_tv)).getText().toString());
        // The WeChat box starts out checked without any tap, and the URL check below expects
        // payType=2 to go with it.
        assertTrue(((CheckBox) way.getView().findViewById(R.id.wei_cb)).isChecked());
        way.getView().findViewById(R.id.pay_btn).performClick();

        WebView page = shown(card, ClubCardActivity.JUMP_TAG).getView().findViewById(R.id.pay_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://pay.example/user/addUserOrder?"));
        // The order URL must carry the chosen plan, the pay type and the userId the server holds
        // for this mobile, followed by the sign parameter.
        assertTrue(url, url.contains("&orderType=2&payType=2&userId=" + server.user(mobile).getString("userId") + "&sign="));
    }

    /**
     * Waits until the fragment with this tag is both added and has created its view, because the
     * caller goes straight to getView().findViewById.
     */
    private static Fragment shown(ClubCardActivity card, String tag) {
        waitUntil(tag, () -> {
            Fragment f = card.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return card.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
