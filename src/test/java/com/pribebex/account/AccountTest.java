/*
 * Each test starts at a screen, either through the splash and follow or launched directly with the
 * intent the app uses, and drives it through its views. It then checks both the screen and what
 * the server replacement recorded (users, SMS codes, feedback). askCode types a number and waits
 * for the code boxes. setIntent builds SetActivity's intent by fetching the profile through the
 * app's own use case. forResult runs a child screen and feeds its result back. Each test uses its
 * own mobile number because the server replacement is started once and keeps its records across
 * tests.
 */
package com.pribebex.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribebex.AppTestBase;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.data.model.UserInfoDto;
import com.pribebex.officialapp.domain.factory.UseCaseFactory;
import com.pribebex.officialapp.domain.interactor.LoginUseCase;
import com.pribebex.officialapp.domain.model.request.UpdateUserGameRequest;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;
import com.pribebex.officialapp.view.activity.CitysActivity;
import com.pribebex.officialapp.view.activity.IndexActivity;
import com.pribebex.officialapp.view.activity.OtherActivity;
import com.pribebex.officialapp.view.activity.SetActivity;
import com.pribebex.officialapp.view.activity.SplashActivity;
import com.pribebex.officialapp.view.activity.UserAccountActivity;
import com.pribebex.officialapp.view.activity.WebDetialActivity;
import com.pribebex.officialapp.view.widget.NoticeDialog;
import com.pribebex.officialapp.view.widget.citysview.widget.ContactItemInterface;
import com.pribebex.officialapp.view.widget.verifycode.VerifyCodeView;
import com.wildma.pictureselector.PictureSelectActivity;
import com.wildma.pictureselector.PictureSelector;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** The account jobs J2-J9, each from its screen as the app reaches it, against the server replacement. */
public class AccountTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void newUserLogsInBySmsCompletesProfileAndPicksGames() {
        String mobile = "13700001001";
        // Nothing is stored for this number, so the splash is expected to route to the login
        // screen; follow fails after 10 s otherwise.
        UserAccountActivity account = follow(launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)), UserAccountActivity.class);
        askCode(account, mobile);
        VerifyCodeView boxes = account.findViewById(R.id.verify_code_et);
        // Filling the boxes with the code the server recorded is what submits it; no button is
        // pressed.
        boxes.setText(server.lastSmsCode(mobile));
        waitUntil("the profile screen", () -> texts(account).contains("完善个人资料"));
        // The token the app stored must match the server's record, so the login completed before
        // the profile form appeared.
        assertEquals(server.user(mobile).getString("token"), LoginUseCase.getData(app).getToken());

        ((EditText) account.findViewById(R.id.nick_name_et)).setText("新玩家1001");
        account.findViewById(R.id.feman_rb).performClick();
        account.findViewById(R.id.birth_tv).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months count from zero, so updateDate(1996, 4, 20) is 20 May and the field
        // then reads 1996-05-20.
        views(picker, DatePicker.class).get(0).updateDate(1996, 4, 20);
        // The OK button is found through the platform string, so the lookup does not depend on the
        // test locale.
        find(picker, app.getString(android.R.string.ok)).performClick();
        assertEquals("1996-05-20", ((TextView) account.findViewById(R.id.birth_tv)).getText().toString());
        account.findViewById(R.id.address_tv).performClick();
        forResult(account, CitysActivity.class, citys -> {
            ListView list = citys.findViewById(R.id.listview);
            for (int i = 0; i < list.getCount(); i++) {
                // The view argument is null and position and id are both i; every row showing the
                // wanted city is clicked.
                if ("青岛市".equals(((ContactItemInterface) list.getItemAtPosition(i)).getDisplayInfo())) list.performItemClick(null, i, i);
            }
        });
        assertEquals("青岛市", ((TextView) account.findViewById(R.id.address_tv)).getText().toString());
        account.findViewById(R.id.change_ok_btn).performClick();

        // The game list is filled from the server after the profile is saved, so the test waits
        // for all four rows to be laid out.
        waitUntil("the games", () -> {
            RecyclerView list = account.findViewById(R.id.game_listview);
            return list != null && list.isShown() && list.getChildCount() == 4;
        });
        RecyclerView games = account.findViewById(R.id.game_listview);
        JSONObject user = server.user(mobile);
        // Picking the feman_rb button is recorded on the server as sex "2".
        assertEquals(List.of("新玩家1001", "2", "青岛市"), List.of(user.getString("nickName"), user.getString("sex"), user.getString("address")));
        for (int i = 0; i < games.getChildCount(); i++) {
            View row = games.getChildAt(i);
            if ("英雄联盟".equals(((TextView) row.findViewById(R.id.game_name_tv)).getText().toString())) row.performClick();
        }
        account.findViewById(R.id.enter_btn).performClick();
        follow(account, IndexActivity.class);
        // Clicking that single row is saved on the server as the game id list ["3"].
        assertEquals(List.of("3"), server.user(mobile).getJSONArray("games"));
        assertTrue(account.isFinishing());

        // the edit form, reopened, shows the picked birthday again
        SetActivity edit = launch(SetActivity.class, setIntent("change_info_tag", LoginUseCase.getData(app)));
        assertEquals("1996-05-20", ((TextView) edit.findViewById(R.id.birth_tv)).getText().toString());
    }

    @Test
    public void knownUserRetypesAWrongCodeAndLandsOnHome() {
        String mobile = "13700001002";
        // loginAs registers the number on the server, and clearUserDto then drops the stored
        // login, so the number is known but the app is logged out.
        loginAs(mobile);
        LoginUseCase.clearUserDto(app);
        UserAccountActivity account = launch(UserAccountActivity.class, new Intent(app, UserAccountActivity.class));
        askCode(account, mobile);
        String code = server.lastSmsCode(mobile);
        VerifyCodeView boxes = account.findViewById(R.id.verify_code_et);
        // Chooses a wrong code that surely differs from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        boxes.setText(code.equals("000000") ? "111111" : "000000");

        waitUntil("the retype dialog", () -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(dialog, "验证码有误请重新输入！").isShown());
        find(dialog, "确定").performClick();
        // After the dialog is confirmed the boxes are empty and still nothing is stored, so the
        // wrong code logged nothing in.
        assertEquals("", boxes.getEditContent());
        assertNull(LoginUseCase.getData(app));

        boxes.setText(code);
        follow(account, IndexActivity.class);
        assertEquals(server.user(mobile).getString("userId"), LoginUseCase.getData(app).getUserId());
        assertTrue(account.isFinishing());
    }

    @Test
    public void emptyOrMalformedPhoneSendsNoCode() {
        UserAccountActivity account = launch(UserAccountActivity.class, new Intent(app, UserAccountActivity.class));
        EditText phone = account.findViewById(R.id.phone_et);
        View getCode = account.findViewById(R.id.get_code_btn);
        // The button starts disabled while the phone field is empty.
        assertFalse(getCode.isEnabled());

        // Spaces only count as no number and bring the input_phone_hint toast.
        phone.setText("           ");
        getCode.performClick();
        assertEquals(app.getString(R.string.input_phone_hint), toast());

        // a number the server would take but that is no mobile number to the app
        phone.setText("12700001003");
        getCode.performClick();
        assertEquals(app.getString(R.string.input_correct_hint), toast());
        // Waits one second so that a request sent by mistake would have reached the server before
        // the check below.
        long until = System.currentTimeMillis() + 1000;
        waitUntil("a moment", () -> System.currentTimeMillis() > until);
        assertNull(server.lastSmsCode("12700001003"));
        // No code screen fragment was added under the tag code_tag.
        assertNull(account.getSupportFragmentManager().findFragmentByTag("code_tag"));
    }

    @Test
    public void agreementLinkOpensItsPage() {
        UserAccountActivity account = launch(UserAccountActivity.class, new Intent(app, UserAccountActivity.class));
        account.findViewById(R.id.login_agreement_tv).performClick();
        // The link intent is resolved through the package manager, so the check holds whether the
        // app starts the page by class or by an implicit action.
        Intent link = shadowOf(account).getNextStartedActivity();
        assertEquals(WebDetialActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        WebDetialActivity web = launch(WebDetialActivity.class, link);
        WebView page = views(web.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals("http://static.example/resource/beer/rp.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pickedAvatarIsUploadedAndReadsBack() throws Exception {
        String mobile = "13700001004";
        SetActivity edit = launch(SetActivity.class, setIntent("change_info_tag", loginAs(mobile)));
        assertEquals("玩家1004", ((TextView) edit.findViewById(R.id.nick_name_et)).getText().toString());
        File image = new File(app.getCacheDir(), "avatar1004.jpg");
        // The bytes are plain text, not an image; the test only checks that the upload carries
        // them unchanged.
        byte[] bytes = "picture of 1004".getBytes("UTF-8");
        Files.write(image.toPath(), bytes);

        edit.findViewById(R.id.change_head_img).performClick();
        Intent pick = shadowOf(edit).peekNextStartedActivity();
        assertEquals(PictureSelectActivity.class.getName(), pick.getComponent().getClassName());
        // Stands in for the picker finishing with RESULT_OK and the file path under
        // PictureSelector.PICTURE_PATH.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_PATH, image.getPath()));

        // The upload counts as done once the server's ablum field, spelled as the server stores
        // it, holds an /upload/ url.
        waitUntil("the avatar upload", () -> server.user(mobile).getString("ablum").contains("/upload/"));
        String url = server.user(mobile).getString("ablum");
        // Waits until the in-memory profile cache shows the same url, so the app has read the new
        // avatar back.
        waitUntil("the new avatar in the profile", () -> url.equals(DataMemoryCache.getInstance().get(UserInfoDto.class).getUserInfo().getAblum()));
        // Downloads the stored picture from the server url and compares it byte for byte with the
        // file that was picked.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void changePhoneWithCodeSentToTheNewNumber() {
        String mobile = "13700001005", next = "13700001006";
        SetActivity set = launch(SetActivity.class, setIntent("set_tag", loginAs(mobile)));
        set.findViewById(R.id.account_ll).performClick();
        // The change-phone screen masks the bound number, showing its first three and last four
        // digits.
        waitUntil("the change phone screen", () -> texts(set).contains("已绑定手机号：137****1005"));

        ((EditText) set.findViewById(R.id.phone_et)).setText(next);
        set.findViewById(R.id.get_code_btn).performClick();
        // The code is requested for the new number, not the bound one.
        waitUntil("the code", () -> server.lastSmsCode(next) != null);
        ((EditText) set.findViewById(R.id.code_et)).setText(server.lastSmsCode(next));
        set.findViewById(R.id.change_ok_btn).performClick();

        waitUntil("the change", set::isFinishing);
        // The server keys users by mobile, so after the change the old number has no record and
        // the new one holds the user.
        assertNull(server.user(mobile));
        assertEquals(next, server.user(next).getString("mobile"));
        assertEquals(next, LoginUseCase.getData(app).getMobile());
    }

    @Test
    public void logoutClearsTheLoginAndHomeGoesToLogin() {
        SetActivity set = launch(SetActivity.class, setIntent("set_tag", loginAs("13700001007")));
        IndexActivity home = launch(IndexActivity.class, new Intent(app, IndexActivity.class));
        while (shadowOf(home).getNextStartedActivity() != null) ;

        set.findViewById(R.id.logout_btn).performClick();
        assertTrue(set.isFinishing());
        assertNull(LoginUseCase.getData(app));
        assertFalse(LoginUseCase.isLogin(app));
        // Logging out in the settings screen must make the home screen open the login screen and
        // finish itself.
        UserAccountActivity login = follow(home, UserAccountActivity.class);
        assertTrue(texts(login).contains("获取验证码"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void feedbackNeedsAContactAndReachesTheServer() {
        String userId = loginAs("13700001008").getUserId();
        OtherActivity other = launch(OtherActivity.class, new Intent(app, OtherActivity.class).putExtra("type", "feedback"));
        ((EditText) other.findViewById(R.id.content_et)).setText("比赛页面加载慢");
        other.findViewById(R.id.commit_btn).performClick();
        // Without a contact the form shows this toast and sends nothing, which the count at the
        // end relies on.
        assertEquals("请填写您的联系方式", toast());

        ((EditText) other.findViewById(R.id.contact_et)).setText("qq 1008");
        // The second_rb choice reaches the server as feedback type 2.
        other.findViewById(R.id.second_rb).performClick();
        other.findViewById(R.id.commit_btn).performClick();
        waitUntil("the answer", other::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理！", toast());
        List<JSONObject> all = server.feedback();
        // The server keeps feedback in arrival order, and this user's entry is expected last.
        JSONObject mine = all.get(all.size() - 1);
        assertEquals(List.of(userId, 2, "qq 1008", "比赛页面加载慢"),
                List.of(mine.getString("userId"), mine.getIntValue("type"), mine.getString("contactWay"), mine.getString("content")));
        // Exactly one entry from this user: the first commit, without a contact, must not have
        // reached the server.
        assertEquals(1, all.stream().filter(f -> userId.equals(f.getString("userId"))).count());
    }

    @Test
    public void settingsShowProfileGamesVersionAndClearTheCache() throws Exception {
        UserAccountDto me = loginAs("13700001009");
        UpdateUserGameRequest games = new UpdateUserGameRequest();
        games.setUserId(me.getUserId());
        // Binds games 1 and 3 through the use case before the screen opens, so the game count
        // should read 2.
        games.setUserGameId(List.of("1", "3"));
        UseCaseFactory.getInstance(app).getUpdateGameRecordCase().buildUseCaseObservable(games).blockingFirst();
        // 3 << 20 is 3,145,728 bytes, 3 MB, enough for the cache size to be shown in MB.
        Files.write(new File(app.getCacheDir(), "cached.bin").toPath(), new byte[3 << 20]);

        SetActivity set = launch(SetActivity.class, setIntent("set_tag", me));
        TextView count = set.findViewById(R.id.match_num_tv), cache = set.findViewById(R.id.catch_tv);
        waitUntil("the game count", () -> "2".equals(count.getText().toString()));
        List<String> texts = texts(set);
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(String.join("|", texts), texts.containsAll(List.of("玩家1009", "版本 V" + version)));
        assertTrue(cache.getText().toString(), cache.getText().toString().endsWith("MB"));

        set.findViewById(R.id.clear_ll).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(dialog, "确认清理缓存吗？").isShown());
        find(dialog, "确定").performClick();
        // After clearing, the cache size reads 0K.
        assertEquals("0K", cache.getText().toString());

        // the games screen: a ticked game bound again, then unticked, is left out
        set.findViewById(R.id.matches_ll).performClick();
        waitUntil("the games", () -> {
            RecyclerView list = set.findViewById(R.id.game_listview);
            return list != null && list.isShown() && list.getChildCount() == 4;
        });
        RecyclerView gameList = set.findViewById(R.id.game_listview);
        // Forces every row to be bound again, so a ticked row goes through binding once more
        // before it is unticked.
        gameList.getAdapter().notifyDataSetChanged();
        // A pending layout request means the rebinding pass has not run yet.
        waitUntil("the rows bound again", () -> !gameList.isLayoutRequested());
        row(find(gameList, "英雄联盟")).performClick();
        set.findViewById(R.id.enter_btn).performClick();
        // Of the two bound games only game 1 remains once game 3's row is unticked.
        waitUntil("the choice saved", () -> List.of("1").equals(server.user("13700001009").getJSONArray("games")));
    }

    @Test
    public void aCityTappedWhileTheNextSearchRunsIsTheOneShown() {
        follow(launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)), UserAccountActivity.class); // the splash loads the cities
        CitysActivity citys = launch(CitysActivity.class, new Intent(app, CitysActivity.class));
        EditText search = citys.findViewById(R.id.input_search_query);
        ListView list = citys.findViewById(R.id.listview);
        search.setText("青岛");
        // The filtered list for the search text is expected to hold between 1 and 9 rows.
        waitUntil("the search", () -> list.getCount() > 0 && list.getCount() < 10);
        int position = 0;
        while (!"青岛市".equals(((ContactItemInterface) list.getItemAtPosition(position)).getDisplayInfo())) position++;
        search.setText(""); // the next search runs off the main thread; its answer is not shown yet
        long until = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < until) Thread.yield();
        list.performItemClick(null, position, position);
        // The result is the city shown at the tapped position, not whatever the newer search would
        // put there.
        assertEquals("青岛市", shadowOf(citys).getResultIntent().getStringExtra("cityName"));
    }

    private static void askCode(UserAccountActivity account, String mobile) {
        ((EditText) account.findViewById(R.id.phone_et)).setText(mobile);
        account.findViewById(R.id.get_code_btn).performClick();
        // The code boxes appear only after the code request succeeds, so waiting for them also
        // waits for the server.
        waitUntil("the code screen", () -> {
            View boxes = account.findViewById(R.id.verify_code_et);
            return boxes != null && boxes.isShown();
        });
    }

    /** The intent MyFragment starts SetActivity with: the screen's type and the user's profile. */
    private Intent setIntent(String type, UserAccountDto me) {
        UserIdRequest request = new UserIdRequest();
        request.setUserId(me.getUserId());
        // Fetches the profile with a blocking call, as the screen expects it in the content extra.
        UserInfoDto info = UseCaseFactory.getInstance(app).getUseInfoCase().buildUseCaseObservable(request).blockingFirst();
        return new Intent(app, SetActivity.class).putExtra("type", type).putExtra("content", info.getUserInfo());
    }

    /** Starts the activity `from` started for a result, lets `act` work in it, and hands its result back. */
    private static <A extends Activity> void forResult(Activity from, Class<A> type, java.util.function.Consumer<A> act) {
        // Peeked before follow, which takes the intent off the queue, because receiveResult needs
        // this original request intent.
        Intent request = shadowOf(from).peekNextStartedActivity();
        A child = follow(from, type);
        act.accept(child);
        // The child must have finished itself after the choice, as a screen that returns a result
        // does.
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
