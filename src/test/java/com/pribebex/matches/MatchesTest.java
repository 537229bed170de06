/*
 * Drives the matches tab, the match list and details, enrolment and news from the home screen,
 * using a separate mobile for each test. Tests open screens by tapping, follow the started
 * activity and wait for visible text before asserting. They check both the screen and what the
 * server kept, such as the enrolments per mobile. Enrolment goes from the detail page through the
 * apply button to the form, which fill completes with the captcha that Code currently holds before
 * commit.
 */
package com.pribebex.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.pribebex.AppTestBase;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.UserRepositoryImpl;
import com.pribebex.officialapp.domain.model.request.EnrollRequest;
import com.pribebex.officialapp.utils.Code;
import com.pribebex.officialapp.view.activity.EnrollActivity;
import com.pribebex.officialapp.view.activity.EnrollDetialActivity;
import com.pribebex.officialapp.view.activity.IndexActivity;
import com.pribebex.officialapp.view.activity.NewsActivity;
import com.pribebex.officialapp.view.activity.OtherActivity;
import com.pribebex.officialapp.view.activity.WebDetialActivity;
import com.pribebex.officialapp.view.model.MatchDetial;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Matches, enrolment and news (J10-J16) from the home screen's first tab against the server replacement. */
@Config(qualifiers = "w360dp-h1400dp")
public class MatchesTest extends AppTestBase {

    @Test
    public void homeTabShowsServersBannersNewsMatchesAndTopics() {
        IndexActivity home = home("13700003001");
        waitUntil("hot topics", () -> texts(home).contains("上周精彩集锦"));
        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.contains("城市电竞联赛赛程正式公布"));
        assertTrue(shown.toString(), shown.contains("城市电竞联赛赛程公布"));
        // the banners the server marks shown, and every match not yet over
        assertEquals(2, pager(banner(home)).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.sub_recycle_list)).getAdapter().getItemCount());
    }

    @Test
    public void bannerOpensItsPage() {
        IndexActivity home = home("13700003002");
        // The pager gets its pages after the banner data binds, so the first child is waited for
        // before tapping.
        waitUntil("banners", () -> pager(banner(home)).getChildCount() > 0);
        pager(banner(home)).getChildAt(0).performClick();
        WebDetialActivity web = follow(home, WebDetialActivity.class);
        // The page is the first WebView anywhere in the window, and its last loaded URL must be
        // the banner's link.
        WebView view = views(web.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals("http://cms.example/page/city-cup.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(texts(web).contains("城市电竞联赛开赛"));
    }

    @Test
    public void allMatchesListAndAProjectNotOpenShowsItsReason() {
        IndexActivity home = home("13700003003");
        // The more link appears only once the home data has loaded.
        waitUntil("more", () -> find(home, "更多") != null);
        find(home, "更多").performClick();
        EnrollDetialActivity list = follow(home, EnrollDetialActivity.class);
        waitUntil("match list", () -> find(list, "英雄联盟高校联赛") != null);
        assertTrue(texts(list).containsAll(Arrays.asList("城市电竞联赛·青岛站", "炉石传说公开赛")));
        assertEquals(2, pager(list.findViewById(R.id.xbanner)).getAdapter().getCount());
        // The row holding the match name is clicked, not the text itself.
        row(find(list, "英雄联盟高校联赛")).performClick();
        // The detail opens inside the same activity, so the wait looks for the project name and
        // the apply button there.
        waitUntil("detail", () -> find(list, "英雄联盟") != null && list.findViewById(R.id.apply_btn) != null);
        list.findViewById(R.id.apply_btn).performClick();
        // Applying to a project that is not yet open shows a dialog with the not-started reason
        // instead of opening a form.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(texts(notice.getWindow().getDecorView()).contains("报名尚未开始"));

        // back on the list, a second match shows its own projects alone
        notice.dismiss();
        // Back returns to the list within the same activity.
        list.onBackPressed();
        waitUntil("match list again", () -> find(list, "城市电竞联赛·青岛站") != null);
        row(find(list, "城市电竞联赛·青岛站")).performClick();
        waitUntil("second detail", () -> find(list, "人数：12/32（人）") != null);
        XTabLayout tabs = list.findViewById(R.id.tab_ly);
        // The second match's tabs list only its own two projects.
        assertEquals(Arrays.asList("王者荣耀", "和平精英"), texts(tabs));
        // The first match's name must be gone, showing that its detail was not left on screen.
        assertNull(screen(list), find(list, "英雄联盟高校联赛"));
    }

    @Test
    public void matchDetailHasATabPerProject() {
        IndexActivity home = home("13700003004");
        // The recent strip is the list returned by recent(); its first child opens that match's
        // detail.
        waitUntil("recent matches", () -> recent(home).getChildCount() > 0);
        recent(home).getChildAt(0).performClick();
        EnrollDetialActivity detail = follow(home, EnrollDetialActivity.class);
        waitUntil("first project", () -> find(detail, "人数：12/32（人）") != null);
        String shown = screen(detail);
        // Both project names with their separator, the intro heading and the first project's intro
        // must all appear in the screen text.
        for (String s : new String[]{"王者荣耀 |", "和平精英 |", "赛事介绍", "王者荣耀五排赛，线下决赛在青岛举行。"}) assertTrue(shown, shown.contains(s));
        XTabLayout tabs = detail.findViewById(R.id.tab_ly);
        // Selecting the second tab must swap the count and intro for that project's.
        tabs.getTabAt(1).select();
        waitUntil("second project", () -> find(detail, "人数：0/2（人）") != null);
        assertTrue(screen(detail), screen(detail).contains("和平精英四排赛，名额有限。"));
    }

    @Test
    public void enrollingStoresTheEnrolmentAndShowsItsOrder() {
        String mobile = "13700003005";
        EnrollActivity form = enrollForm(mobile);
        assertTrue(texts(form).containsAll(Arrays.asList("青岛国际会展中心", "王者荣耀", "游戏ID", "游戏段位")));
        // The captcha field gets the code that Code currently holds, so the form's captcha check
        // passes.
        fill(form, "张三", "13812345678", "11010519491231002X", Code.getInstance().getCode());
        // The sex picker is an AlertDialog list; picking item 0 is expected to be stored as sex 1
        // and shown as male.
        form.findViewById(R.id.sex_tv).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Child 1 of the game info layout holds a game_et field, and its text must reach the
        // enrolment's gameInfo.
        LinearLayout games = form.findViewById(R.id.ly_game_info);
        ((EditText) games.getChildAt(1).findViewById(R.id.game_et)).setText("dragon");
        form.findViewById(R.id.commit_btn).performClick();
        waitUntil("success page", () -> find(form, "报名成功") != null);
        // Exactly one enrolment must reach the server for this mobile, carrying the form's fields.
        assertEquals(1, server.enrolls(mobile).size());
        JSONObject e = server.enrolls(mobile).get(0);
        assertEquals("张三", e.getString("realName"));
        assertEquals(1, e.getIntValue("sex"));
        assertTrue(e.getString("gameInfo").contains("dragon"));
        List<String> shown = texts(form);
        // The success page must show the order number the server assigned.
        assertTrue(shown.toString(), shown.contains("订单编号：" + e.getString("orderNo")));
        assertTrue(shown.toString(), shown.contains("手 机 号：13812345678") && shown.contains("性     别：男"));
    }

    @Test
    public void applyingBeforeTheDetailAnswersOrWithoutLoginEnrolsNobody() {
        MatchDetial match = new MatchDetial();
        match.setId("1");
        EnrollDetialActivity detail;
        synchronized (server) { // the server answers once the tap is done
            // Nothing logs in here, and the detail starts with only the match id.
            detail = launch(EnrollDetialActivity.class, new Intent().putExtra("content", match));
            detail.findViewById(R.id.apply_btn).performClick();
        }
        // The apply tap came before the detail's answer, so nothing may have started.
        assertNull(shadowOf(detail).getNextStartedActivity());
        waitUntil("detail", () -> screen(detail).contains("/32（人）")); // other tests may have enrolled
        detail.findViewById(R.id.apply_btn).performClick();
        EnrollActivity form = follow(detail, EnrollActivity.class);
        fill(form, "张三", "13812345678", "11010519491231002X", Code.getInstance().getCode());
        form.findViewById(R.id.commit_btn).performClick();
        // The server refuses the form with the lost-login message, which shows as a toast.
        waitUntil("the server's answer", () -> "登录已失效，请重新登录".equals(toast()));
        assertNull(find(form, "报名成功"));
    }

    @Test
    public void enrolFormChecksNamePhoneIdCardThenCaptcha() {
        String mobile = "13700003006";
        EnrollActivity form = enrollForm(mobile);
        View commit = form.findViewById(R.id.commit_btn);
        // Checks run in order: name, phone, ID card, then captcha. Each fill corrects the earlier
        // fields so the next message can show.
        commit.performClick();
        assertEquals("请填写您的真实姓名", toast());
        // A ten-digit phone fails the phone check.
        fill(form, "张三", "1381234567", "", "");
        commit.performClick();
        assertEquals("请填写正确的手机号", toast());
        // Eighteen digits ending in 1 fail the ID card check, while the same number ending in X
        // passes later.
        fill(form, "张三", "13812345678", "110105194912310021", "");
        commit.performClick();
        assertEquals("请填写正确的身份证号码", toast());
        String right = Code.getInstance().getCode();
        // Any code unlike the right one will do: 3333 if the right one is 2222, otherwise 2222.
        fill(form, "张三", "13812345678", "11010519491231002X", right.equals("2222") ? "3333" : "2222");
        commit.performClick();
        assertEquals("请输入正确的验证码", toast());
    }

    @Test
    public void myEnrolmentCancelledBeforeTheDeadline() {
        String mobile = "13700003007";
        // The user id returned by the login is used to seed an enrolment directly through the
        // repository.
        String userId = loginAs(mobile).getUserId();
        EnrollRequest request = new EnrollRequest();
        request.setUserId(userId);
        request.setRealName("李四");
        request.setMobile(mobile);
        request.setIdCard("11010519491231002X");
        request.setSex(2);
        request.setGameInfo("[]");
        // blockingFirst waits for the first answer, so the enrolment exists before the screens are
        // opened.
        new UserRepositoryImpl(RuntimeEnvironment.getApplication()).enrollContest(request, "11").blockingFirst();
        IndexActivity home = launch(IndexActivity.class, new Intent());
        clickTab(home, "我的");
        waitUntil("my profile", () -> find(home, "玩家3007") != null);
        home.findViewById(R.id.matches_ll).performClick();
        OtherActivity mine = follow(home, OtherActivity.class);
        waitUntil("record", () -> find(mine, "报名人   ：李四") != null);
        row(find(mine, "报名人   ：李四")).performClick();
        waitUntil("enrolment", () -> find(mine, "姓    名：李四") != null);
        // back on the screen after a while, the countdown shows the time really left
        TextView cancel = mine.findViewById(R.id.cancel_btn);
        // The regex waits for minutes:seconds to appear in the cancel label before it is read.
        waitUntil("the countdown", () -> cancel.getText().toString().matches("取消报名（\\d+:\\d\\d）"));
        int before = secondsLeft(cancel);
        // Pausing, waiting 3 s and resuming stands for the user leaving the screen and coming
        // back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(mine);
        long until = System.currentTimeMillis() + 3000;
        waitUntil("a while", () -> System.currentTimeMillis() > until);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
        waitUntil("a tick", () -> true);
        // After 3000 ms away, at least two whole seconds must be gone from the count; asking for
        // two rather than three allows for ticks that fall between the reads.
        assertTrue(cancel.getText() + " after " + before + " s", secondsLeft(cancel) <= before - 2);
        mine.findViewById(R.id.cancel_btn).performClick();
        // A successful cancel finishes the screen, toasts success and removes the server's record.
        waitUntil("cancelled", () -> mine.isFinishing());
        assertEquals("取消报名成功", toast());
        assertEquals(0, server.enrolls(mobile).size());
    }

    @Test
    public void newsListAndDetail() {
        IndexActivity home = home("13700003008");
        waitUntil("news button", () -> find(home, "快讯") != null);
        find(home, "快讯").performClick();
        NewsActivity news = follow(home, NewsActivity.class);
        waitUntil("news list", () -> find(news, "电竞商城上新：机械键盘限量兑换") != null);
        assertTrue(texts(news).contains("英雄联盟高校联赛报名指南"));
        row(find(news, "英雄联盟高校联赛报名指南")).performClick();
        waitUntil("detail", () -> find(news, "新闻详情") != null);
        WebView page = views(news.getWindow().getDecorView(), WebView.class).get(0);
        // The news body is loaded as data with a base URL, not from a URL, so that call's data is
        // searched.
        waitUntil("content", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("高校联赛报名将于明天开启，请提前准备好学生信息。"));
        assertTrue(texts(news).contains("英雄联盟高校联赛报名指南"));
    }

    // ---------------------------------------------------------------- helpers

    private static IndexActivity home(String mobile) {
        // Logs in with the mobile, then opens home with an empty intent.
        loginAs(mobile);
        return launch(IndexActivity.class, new Intent());
    }

    /** The enrol form of the city league's first project, reached from its detail page as the home strip opens it. */
    private static EnrollActivity enrollForm(String mobile) {
        loginAs(mobile);
        MatchDetial match = new MatchDetial();
        match.setId("1");
        // The detail is given only match id 1 in the content extra, and the rest of the match is
        // loaded from the server.
        EnrollDetialActivity detail = launch(EnrollDetialActivity.class, new Intent().putExtra("content", match));
        // The 12/32 count means the first project has loaded, so apply opens that project's form.
        waitUntil("detail", () -> find(detail, "人数：12/32（人）") != null);
        detail.findViewById(R.id.apply_btn).performClick();
        return follow(detail, EnrollActivity.class);
    }

    /**
     * Sets all four form fields; an empty string leaves a field blank for the validation checks.
     */
    private static void fill(Activity form, String name, String phone, String idCard, String code) {
        ((EditText) form.findViewById(R.id.user_name_et)).setText(name);
        ((EditText) form.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) form.findViewById(R.id.card_num_et)).setText(idCard);
        ((EditText) form.findViewById(R.id.code_et)).setText(code);
    }

    /**
     * Keeps only digits and colons, then splits the text: (4:05) becomes 4 and 05, and 4 × 60 + 5
     * gives 245 seconds.
     */
    private static int secondsLeft(TextView countdown) {
        String[] minutesAndSeconds = countdown.getText().toString().replaceAll("[^\\d:]", "").split(":");
        return Integer.parseInt(minutesAndSeconds[0]) * 60 + Integer.parseInt(minutesAndSeconds[1]);
    }

    private static XBanner banner(Activity a) {
        return a.findViewById(R.id.xbanner);
    }

    private static ViewPager pager(View banner) {
        // Takes the XBanner's first child to be its ViewPager.
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }

    private static RecyclerView recent(Activity a) {
        return a.findViewById(R.id.sub_recycle_list);
    }
}
