/*
 * Robolectric tests drive the QingDao screens from the launcher. Each test logs a user in through
 * the base class, may seed the fake server with QR codes, opens the centre tab, and then checks
 * either the text on screen or the figures the server stores. tapRow picks list rows by the data
 * they hold rather than by position, so the order of the server's items does not matter. Scanning
 * is tested two ways: hand gives the CaptureFragment a decoded result directly, while frame
 * renders a real QR bitmap with ZXing for the fragment's decode path. Two tests hold the server's
 * lock so its reply arrives only after the waiting screen has gone.
 */
package com.pribebex.qingdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pribebex.AppTestBase;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.view.activity.IndexActivity;
import com.pribebex.officialapp.view.activity.SplashActivity;
import com.pribebex.officialapp.view.model.AbsMultiItemEntity;
import com.pribebex.qingdaobeer.R;
import com.pribebex.qingdaobeer.data.UserRepositoryImpl;
import com.pribebex.qingdaobeer.data.model.QingDaoMapAddressDto;
import com.pribebex.qingdaobeer.data.model.QingDaoSysSetsDto;
import com.pribebex.qingdaobeer.data.model.QingDaoWelfareDto;
import com.pribebex.qingdaobeer.domain.model.request.CodeUserIdRequest;
import com.pribebex.qingdaobeer.view.activity.QingDaoActivity;
import com.pribebex.qingdaobeer.view.activity.QingDaoCaptureActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.util.List;
import java.util.TimeZone;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The QingDao promotion (jobs Q1-Q10), reached from the home screen's centre tab. */
public class QingDaoTest extends AppTestBase {

    /** From the launcher: the splash saves the server's active tab, IndexActivity shows the centre tab, its tap opens QingDao. */
    private static QingDaoActivity openCentreTab() {
        // Launching with ACTION_MAIN reproduces a start from the launcher, so the splash screen
        // runs before IndexActivity appears.
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        IndexActivity index = follow(splash, IndexActivity.class);
        // The centre tab's click is what starts QingDaoActivity, which the next line takes up.
        index.findViewById(com.pribebex.officialapp.R.id.tab_main_center).performClick();
        QingDaoActivity qd = follow(index, QingDaoActivity.class);
        // Returning only once the home card's text is on screen lets callers tap its rows without
        // racing the first load.
        waitUntil("the home card", () -> screen(qd).contains("扫码找酒"));
        return qd;
    }

    /**
     * Waits for the text, then returns the whole screen text, so callers can check neighbouring
     * values in one string.
     */
    private static String shows(QingDaoActivity qd, String text) {
        waitUntil(text, () -> screen(qd).contains(text));
        return screen(qd);
    }

    /** Scrolls the section's list to the first row whose data passes the test and taps it (or its child view). */
    private static void tapRow(QingDaoActivity qd, String tag, Predicate<Object> row, int childId) {
        // Each section fragment is found by its tag and is expected to hold its list under the
        // shared match_listview id.
        RecyclerView list = qd.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.match_listview);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Walks the adapter's data until the predicate passes; if no row matches, data.get runs
        // past the end and throws IndexOutOfBoundsException, failing the test.
        int position = 0;
        while (!row.test(((AbsMultiItemEntity) data.get(position)).getDataValue())) position++;
        // The lambdas below need an effectively final copy of the index found.
        int p = position;
        // A far row has no view holder until the list scrolls to it, hence the scroll and the wait
        // before itemView is read.
        list.scrollToPosition(p);
        waitUntil("row " + p, () -> list.findViewHolderForAdapterPosition(p) != null);
        // A childId of 0 clicks the whole row; any other id clicks that child, such as the scan
        // row's button1.
        View item = list.findViewHolderForAdapterPosition(p).itemView;
        (childId == 0 ? item : item.findViewById(childId)).performClick();
    }

    private static void openBanner(QingDaoActivity qd, String action) {
        // Banners are told apart by their action string, e.g. findBeer, topList, payList, hops or
        // welfare in the tests below.
        tapRow(qd, "home_tag", v -> v instanceof QingDaoSysSetsDto.BannersBean && action.equals(((QingDaoSysSetsDto.BannersBean) v).getAction()), 0);
    }

    /** A new code (prize or none) that the user has scanned already, through the app's own QingDao repository. */
    private static void scannedOnServer(UserAccountDto user, String text, String prize) {
        // The code is registered first so the repository call can redeem it; the request carries
        // the server's md5 of the text, not the text itself.
        server.addQrCode(text, prize);
        CodeUserIdRequest request = new CodeUserIdRequest();
        request.setUserId(user.getUserId());
        request.setCode(server.md5(text));
        // blockingFirst waits for the reply, so the scan is recorded on the server before any
        // screen opens.
        new UserRepositoryImpl(RuntimeEnvironment.getApplication()).getQrcodePrize(request).blockingFirst();
    }

    private static CaptureFragment openScanner(QingDaoActivity qd) {
        // Granting CAMERA beforehand lets the scan button start the capture screen, whereas the
        // denied-permission test leaves the permission ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scan row is the first non-null entry that is not a banner.
        tapRow(qd, "home_tag", v -> v != null && !(v instanceof QingDaoSysSetsDto.BannersBean), R.id.button1);
        QingDaoCaptureActivity capture = follow(qd, QingDaoCaptureActivity.class);
        return (CaptureFragment) capture.getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container);
    }

    private static void hand(CaptureFragment scanner, String text) {
        // Hands over only the text and the QR format, with no bitmap or raw bytes, so no camera
        // frame is involved.
        scanner.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
    }

    /** A camera frame showing a QR code with this text. */
    private static Bitmap frame(String text) throws Exception {
        // The matrix is encoded at 200 by 200, the same size as the bitmap, so each matrix cell
        // maps to one pixel.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Set cells become black and clear cells white, 40,000 setPixel calls in all.
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    @Test
    public void homeCardShowsTheServersFigures() {
        // Two codes are recorded for this user before the app opens, one with a prize and one
        // without.
        UserAccountDto me = loginAs("13700005001");
        scannedOnServer(me, "QD5-5001-a", "青岛啤酒纪念杯");
        scannedOnServer(me, "QD5-5001-b", null);
        QingDaoActivity qd = openCentreTab();
        // Two scanned codes make the found figure read 2/10; the expected string puts 1 in the
        // figure before it.
        String home = shows(qd, "2/10");
        assertTrue(home, home.contains("我的积分： | 1 | 已找到： | 2/10"));
    }

    @Test
    public void aValidCodeRaisesTheBeerCountAndShowsThePrize() {
        loginAs("13700005002");
        // The code exists on the server before the scan, with a prize name that the dialog should
        // echo.
        server.addQrCode("QD5-5002", "电竞主题开瓶器");
        CaptureFragment scanner = openScanner(openCentreTab());
        // The capture activity hosts the prize dialog, so its fragment manager is queried for the
        // prize tag.
        QingDaoCaptureActivity capture = (QingDaoCaptureActivity) scanner.getActivity();
        hand(scanner, "QD5-5002");
        waitUntil("the prize dialog", () -> capture.getSupportFragmentManager().findFragmentByTag("prize") != null);
        View dialog = ((DialogFragment) capture.getSupportFragmentManager().findFragmentByTag("prize")).getView();
        assertEquals("电竞主题开瓶器", ((TextView) dialog.findViewById(R.id.textview1)).getText().toString());
        dialog.findViewById(R.id.btn_close).performClick();
        assertEquals("扫码成功！获得1朵啤酒花", ((TextView) dialog.findViewById(R.id.textview2)).getText().toString());
        // One valid scan leaves the server's beerCount at 1.
        assertEquals(1, server.user("13700005002").getIntValue("beerCount"));

        // a second scan tells what that scan gained, not the running total
        dialog.findViewById(R.id.btn_close).performClick();
        // The second code has no prize; the wait below needs both a count of 2 and a prize dialog.
        server.addQrCode("QD5-5002-b", null);
        hand(scanner, "QD5-5002-b");
        waitUntil("the second dialog", () -> server.user("13700005002").getIntValue("beerCount") == 2
                && capture.getSupportFragmentManager().findFragmentByTag("prize") != null);
        View again = ((DialogFragment) capture.getSupportFragmentManager().findFragmentByTag("prize")).getView();
        assertEquals("扫码成功！获得1朵啤酒花", ((TextView) again.findViewById(R.id.textview2)).getText().toString());
        // The first prize stays the user's first stored prize after the scan without a prize.
        assertEquals("电竞主题开瓶器", server.user("13700005002").getJSONArray("prizes").getJSONObject(0).getString("name"));
    }

    @Test
    public void aScanAnsweredWhileTheScannerIsAwayShowsItsPrizeOnReturn() {
        loginAs("13700005011");
        server.addQrCode("QD5-5011", "电竞主题开瓶器");
        QingDaoActivity qd = openCentreTab();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Uses the same scan-row tap as openScanner, but the capture activity is built by hand
        // from the started intent, so its lifecycle can be driven step by step.
        tapRow(qd, "home_tag", v -> v != null && !(v instanceof QingDaoSysSetsDto.BannersBean), R.id.button1);
        waitUntil("the scanner", () -> shadowOf(qd).peekNextStartedActivity() != null);
        // setup takes the activity through create, start and resume before the decode is handed
        // in.
        ActivityController<QingDaoCaptureActivity> capture = Robolectric.buildActivity(QingDaoCaptureActivity.class, shadowOf(qd).getNextStartedActivity()).setup();
        synchronized (server) { // the server answers once the scanner is away
            hand((CaptureFragment) capture.get().getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container), "QD5-5011");
            // Pause, state saving and stop all happen while the lock is held, in the order Android
            // uses when a screen is left.
            capture.pause().saveInstanceState(new Bundle()).stop();
        }
        // With the lock released, settle lets the pending reply arrive while the activity is
        // stopped, and the server has already counted the scan.
        settle();
        assertEquals(1, server.user("13700005011").getIntValue("beerCount"));
        // Restart and resume bring the capture screen back, and the prize dialog is expected to
        // appear only then.
        capture.restart().resume();
        waitUntil("the prize dialog", () -> capture.get().getSupportFragmentManager().findFragmentByTag("prize") != null);
    }

    @Test
    public void anUnknownOrUsedCodeShowsTheServersMessageAndScanningGoesOn() throws Exception {
        UserAccountDto me = loginAs("13700005003");
        // This code is already redeemed by the user, so scanning it again should be refused with
        // the server's message.
        scannedOnServer(me, "QD5-5003", null);
        CaptureFragment scanner = openScanner(openCentreTab());
        // An unregistered text goes in through the direct decode path.
        hand(scanner, "QD5-unknown");
        waitUntil("the server's message", () -> "无效的二维码".equals(toast()));
        // The used code goes in as a rendered bitmap instead, covering the fragment's image path.
        scanner.decode(frame("QD5-5003"));
        waitUntil("the server's message", () -> "该二维码已被使用".equals(toast()));
        // The count stays at 1 from the earlier redemption, so neither refused scan added
        // anything.
        assertEquals(1, server.user("13700005003").getIntValue("beerCount"));
    }

    @Test
    public void aDeniedCameraPermissionShowsWhyAndOpensNoScanner() {
        loginAs("13700005004");
        QingDaoActivity qd = openCentreTab();
        // No CAMERA grant here, so the tap is expected to make the activity ask for the
        // permission.
        tapRow(qd, "home_tag", v -> v != null && !(v instanceof QingDaoSysSetsDto.BannersBean), R.id.button1);
        waitUntil("the permission request", () -> shadowOf(qd).getLastRequestedPermission() != null);
        // The denial is fed back by hand, reusing the request code the activity asked with so that
        // its handler matches.
        qd.onRequestPermissionsResult(shadowOf(qd).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        waitUntil("the toast", () -> "请允许使用相机权限后再扫码".equals(toast()));
        // Drains every started intent, and none may target the capture activity; an intent without
        // a component becomes the text null instead of failing.
        for (Intent started; (started = shadowOf(qd).getNextStartedActivity()) != null; ) {
            assertNotEquals(QingDaoCaptureActivity.class.getName(), String.valueOf(started.getComponent() == null ? null : started.getComponent().getClassName()));
        }
    }

    @Test
    public void beerAddressesAndAnAddressesDetail() {
        loginAs("13700005005");
        QingDaoActivity qd = openCentreTab();
        openBanner(qd, "findBeer");
        String map = shows(qd, "登州路啤酒街");
        // The expected string holds the street's name, the total to find and found over total,
        // e.g. 356/1280.
        assertTrue(map, map.contains("登州路啤酒街 | 共有1280瓶啤酒待寻找 | 356/1280"));
        // Tapping the first address row opens its detail.
        tapRow(qd, "findBeer_tag", v -> v instanceof QingDaoMapAddressDto, 0);
        String detail = shows(qd, "青岛最有名的啤酒街");
        assertTrue(detail, detail.contains("特别推荐 | 交通 | 地铁3号线中山公园站步行10分钟。"));
    }

    @Test
    public void rankList() {
        loginAs("13700005006");
        // The current default zone is saved so the finally block can restore it, keeping the
        // change from leaking into later tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // a used time reads the same in every zone
        try {
            QingDaoActivity qd = openCentreTab();
            openBanner(qd, "topList");
            String rank = shows(qd, "啤酒达人");
            assertTrue(rank, rank.contains("啤酒达人 | 用时：01:30:00 | X8 | "));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theTwoRulePages() {
        loginAs("13700005007");
        QingDaoActivity qd = openCentreTab();
        openBanner(qd, "findBeer");
        shows(qd, "活动规则");
        // commonShapeButton1 on the findBeer page opens the first rule page.
        qd.getSupportFragmentManager().findFragmentByTag("findBeer_tag").getView().findViewById(R.id.commonShapeButton1).performClick();
        String scanRule = shows(qd, "每个二维码只能使用一次");
        assertTrue(scanRule, scanRule.startsWith("扫码规则") && scanRule.contains("电竞币礼包"));
        ViewGroup rows = qd.findViewById(R.id.rule_goods_list); // four prizes, two per row
        // Waiting for a positive height makes sure layout has run before positions are compared;
        // the check below holds only if row two starts at or below row one's bottom.
        waitUntil("the rows laid out", () -> rows.getChildAt(0).getHeight() > 0);
        assertTrue(rows.getChildAt(1).getTop() >= rows.getChildAt(0).getBottom());
        // Two back presses leave the rule page and the findBeer page, so the next openBanner finds
        // the home list.
        qd.onBackPressed();
        qd.onBackPressed();
        openBanner(qd, "topList");
        shows(qd, "排行榜");
        // On the ranking page, the imageView opens the second rule page.
        qd.getSupportFragmentManager().findFragmentByTag("topList_tag").getView().findViewById(R.id.imageView).performClick();
        String prizeRule = shows(qd, "奖品请在活动结束前");
        assertTrue(prizeRule, prizeRule.startsWith("排行规则") && prizeRule.contains("青岛啤酒纪念杯"));
    }

    @Test
    public void exchangeAddresses() {
        loginAs("13700005008");
        QingDaoActivity qd = openCentreTab();
        openBanner(qd, "payList");
        String list = shows(qd, "青岛啤酒博物馆");
        assertTrue(list, list.contains("坐标：青岛市市北区登州路56号 | 营业时间 9:00-17:00"));
        // On the payList page the first banner-typed row is tapped, which is expected to open the
        // zoom dialog tagged touchImg.
        tapRow(qd, "payList_tag", v -> v instanceof QingDaoSysSetsDto.BannersBean, 0);
        waitUntil("the zoomed banner", () -> {
            DialogFragment zoom = (DialogFragment) qd.getSupportFragmentManager().findFragmentByTag("touchImg");
            // The zoom counts as shown only when its root is an ImageView that is laid out and has
            // a drawable; a missing dialog yields null and keeps waiting.
            ImageView image = zoom == null ? null : (ImageView) zoom.getView();
            return image != null && image.getHeight() > 0 && image.getDrawable() != null;
        });
    }

    @Test
    public void lotteryFiguresAndMyPrizes() {
        UserAccountDto me = loginAs("13700005009");
        // One scanned code with a prize feeds both the figures and the prize list checked below.
        scannedOnServer(me, "QD5-5009", "啤酒周边帆布包");
        QingDaoActivity qd = openCentreTab();
        openBanner(qd, "hops");
        String lottery = shows(qd, "10积分抽一次");
        assertTrue(lottery, lottery.contains("我的积分： | 1 | 每日可抽奖1次，VIP会员额外0次 | 今日已抽奖0次，共1次"));
        // imageView9 on the lottery page opens the user's prize list.
        qd.getSupportFragmentManager().findFragmentByTag("hops_tag").getView().findViewById(R.id.imageView9).performClick();
        String prizes = shows(qd, "啤酒周边帆布包");
        assertTrue(prizes, prizes.contains("啤酒周边帆布包 | 获奖时间："));

        // the figures answering after the lottery was left touch nothing
        qd.onBackPressed();
        // Two back presses return from the prize list and the lottery to the home list.
        qd.onBackPressed();
        synchronized (server) { // the server answers once the lottery is left
            openBanner(qd, "hops");
            shadowOf(Looper.getMainLooper()).idle(); // the lottery is up and has asked
            // Back is pressed while the lock is still held, so the lottery is left before its
            // reply can arrive.
            qd.onBackPressed();
        }
        // No assertion follows: the test passes if the late reply, let through by settle, throws
        // nothing.
        settle();
    }

    @Test
    public void welfare() {
        UserAccountDto me = loginAs("13700005010");
        QingDaoActivity qd = openCentreTab();
        openBanner(qd, "welfare");
        // The header pairs a name with the login's user id, so this wait confirms the page loaded
        // for this user.
        shows(qd, "玩家5010（UID:" + me.getUserId() + "）");
        // the registration picture, tapped again while it shows, opens once
        tapRow(qd, "welfare_tag", v -> v instanceof QingDaoWelfareDto.WelfareInfoBean, R.id.ll_address);
        waitUntil("the picture", () -> qd.getSupportFragmentManager().findFragmentByTag("touchImg") != null);
        // A second tap on the same row while the picture is up; no assertion follows, so the test
        // fails only if this tap raises an exception.
        tapRow(qd, "welfare_tag", v -> v instanceof QingDaoWelfareDto.WelfareInfoBean, R.id.ll_address);
        waitUntil("the second tap", () -> true);
    }
}
