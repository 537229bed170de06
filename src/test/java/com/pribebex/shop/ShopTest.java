/*
 * Robolectric tests walk the shop from the launcher. Each logs a user in, reaches the shop or
 * profile tab through IndexActivity, and checks both the screen text and the fake server's stored
 * user, goods and order records. Orders are placed either through the UI, with fillAddress and the
 * pay notice dialog, or through buy, which calls the app's repository to set up state before any
 * screen opens. Balances follow the 100 coins given at registration, as the coin-history test
 * shows: goods 1 costs 50 coins, and goods 3 takes 20 coins plus money. Money payment is checked
 * through the WebView's client and JavaScript bridge, and unpaid countdowns are advanced by idling
 * the main looper.
 */
package com.pribebex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribebex.AppTestBase;
import com.pribebex.clubcard.dto.UserVipInfo;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.UserRepositoryImpl;
import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.GoodsOrderDto;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.data.model.UserInfoDto;
import com.pribebex.officialapp.domain.model.request.GoodsOrderRequest;
import com.pribebex.officialapp.view.activity.IndexActivity;
import com.pribebex.officialapp.view.activity.OtherActivity;
import com.pribebex.officialapp.view.activity.ShopActivity;
import com.pribebex.officialapp.view.activity.ShopOrderDetailActivity;
import com.pribebex.officialapp.view.activity.ShopOrdersActvity;
import com.pribebex.officialapp.view.activity.SplashActivity;
import com.pribebex.officialapp.view.widget.PayNoticeDialog;
import com.pribebex.officialapp.view.widget.citysview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shop jobs J18-J25: goods, exchange for coins, pay with money, orders and coin history. */
public class ShopTest extends AppTestBase {

    @Test
    public void shopHomeShowsBannersAndBothGoodsGrids() {
        // The shop tab is opened only after home has seen this user's club card in the cache.
        IndexActivity index = shopTab(home(loginAs("13700004001")));
        String shown = screen(index);
        // Both grids appear in one string: free-exchange prices first, then hot items priced as
        // coins plus money, such as 20+￥99.0.
        assertTrue(shown, shown.contains("免费兑换 | 更多 | 50 | 30 | 热门兑换 | 更多 | 机械键盘 | 20+￥99.0 | 战队队服 | 0+￥129.0"));
        // The banner's ViewPager is found by type inside shop_banner, and two pages are expected.
        ViewPager banner = views(index.findViewById(R.id.shop_banner), ViewPager.class).get(0);
        assertEquals(2, banner.getAdapter().getCount());
    }

    @Test
    public void moreOpensTheGoodsListOfItsCategory() {
        IndexActivity index = shopTab(home(loginAs("13700004002")));
        index.findViewById(R.id.shop_more_btn).performClick();
        ShopActivity shop = follow(index, ShopActivity.class);
        waitUntil("the list", () -> screen(shop).contains("战队队服"));
        // Stock is read from the server, so the expectation follows whatever stock the server
        // holds for goods 3.
        String stock = "剩余" + server.goods(3).getIntValue("currentStock") + "件";
        assertTrue(screen(shop), screen(shop).contains("热门兑换 | 机械键盘 | " + stock + " | 20￥99.0 | 兑换 | 战队队服 | 剩余0件 | 0￥129.0 | 抢光了"));
        // Items from the other category must not appear in this list.
        assertFalse(screen(shop).contains("电竞鼠标垫"));
    }

    @Test
    public void goodsDetailShowsTheItemTapped() {
        IndexActivity index = shopTab(home(loginAs("13700004003")));
        // Position 1 of the exchange grid is goods 2, whose stock the detail must show.
        tapItem(index.findViewById(R.id.shop_exchange_listview), 1);
        ShopActivity shop = follow(index, ShopActivity.class);
        int stock = server.goods(2).getIntValue("currentStock");
        assertEquals("商品详情 | 30 | 原价：19 | 剩余" + stock + "件 | 战队徽章 | 立即兑换", screen(shop));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.is_vip_img).getVisibility());
    }

    @Test
    public void exchangingForCoinsTakesCoinsAndStockAndTheOrderAwaitsShipping() {
        IndexActivity index = shopTab(home(loginAs("13700004004")));
        // Stock is captured before the exchange so the later check can expect exactly one fewer.
        int stock = server.goods(1).getIntValue("currentStock");
        tapItem(index.findViewById(R.id.shop_exchange_listview), 0);
        ShopActivity shop = follow(index, ShopActivity.class);
        click(shop, "立即兑换");
        // With the area wheels set, the saved address joins province, city and district with the
        // street, as the next assertion expects.
        fillAddress(shop, "张三", "13700004004", true, "香港中路1号");
        assertTrue(screen(shop), screen(shop).contains("收货人：张三 | 13700004004 | 山东省青岛市市南区香港中路1号 | 电竞鼠标垫"));
        shop.findViewById(R.id.pay_btn).performClick();
        // The latest dialog is the pay notice opened by pay_btn; its content and price fields show
        // the item and its 50 coins.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("电竞鼠标垫", ((TextView) notice.findViewById(R.id.content)).getText().toString());
        assertEquals("50", ((TextView) notice.findViewById(R.id.price)).getText().toString());
        notice.findViewById(R.id.submit).performClick();
        waitUntil("the result", () -> screen(shop).contains("兑换成功"));

        // The 50-coin exchange takes the 100 registration coins down to 50.
        assertEquals(50, server.user("13700004004").getIntValue("djbBalance"));
        assertEquals(stock - 1, server.goods(1).getIntValue("currentStock"));
        click(shop, "查看订单");
        ShopOrderDetailActivity detail = follow(shop, ShopOrderDetailActivity.class);
        assertTrue(screen(detail), screen(detail).contains("待发货 | 收货人：张三 | 13700004004 | 山东省青岛市市南区香港中路1号 | 电竞鼠标垫"));
    }

    @Test
    public void payingMoneyLoadsThePayPageAndTheOrderStaysUnpaid() throws Exception {
        IndexActivity index = shopTab(home(loginAs("13700004005")));
        tapItem(index.findViewById(R.id.shop_hot_listview), 0);
        ShopActivity shop = follow(index, ShopActivity.class);
        // This hot item costs coins plus money, so after the address and the notice a money pay
        // step appears instead of a result.
        click(shop, "电竞币兑换");
        fillAddress(shop, "王五", "13700004005", true, "香港中路2号");
        shop.findViewById(R.id.pay_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitUntil("the pay way", () -> screen(shop).contains("确认支付"));
        assertTrue(screen(shop), screen(shop).contains("订单支付 | 支付金额： | ￥99.0"));
        // wei_cb picks the pay way before confirming, and the order's payType of 2 below is
        // checked against that choice.
        shop.findViewById(R.id.wei_cb).performClick();
        click(shop, "确认支付");
        WebView page = payPage(shop);

        String url = shadowOf(page).getLastLoadedUrl();
        // The order number is cut from the URL's orderNo parameter, e.g. a URL ending
        // ?orderNo=A12&x=1 gives A12; without that parameter the whole URL stays.
        JSONObject order = server.order(url.replaceAll(".*orderNo=([^&]+).*", "$1"));
        assertEquals(url, order.getString("payParam"));
        assertEquals(2, order.getIntValue("payType"));
        // The coins are taken when the order is placed: 100 minus goods 3's 20 coins leaves 80,
        // even though the money is unpaid.
        assertEquals(80, server.user("13700004005").getIntValue("djbBalance"));
        // WeChat pay reloads its pages with the Referer header
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        assertEquals("http://pay.example", shadowOf(page).getLastAdditionalHttpHeaders().get("Referer"));
        // a picture of the page failing, or a wallet link with no wallet app, leaves the page open
        shadowOf(page).getWebViewClient().onReceivedError(page, picture(url + "&logo.png"), null);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // nothing can handle, so the wallet link below finds no installed app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=1");
        // The same WebView still sits in the layout, so neither callback closed the pay page.
        assertEquals(page, shop.findViewById(R.id.pay_webview));
        assertFalse("订单生成失败".equals(toast()));
        // the app's own bridge: the order is looked up again and is still unpaid
        Object bridge = shadowOf(page).getJavascriptInterface("ttdjApp");
        // getMethod finds public methods only; setAccessible lets the call through even when the
        // bridge class itself is not public.
        Method paySuc = bridge.getClass().getMethod("paySuc");
        paySuc.setAccessible(true);
        paySuc.invoke(bridge);
        waitUntil("the result", () -> screen(shop).contains("兑换失败"));
        // Status 1 is the unpaid state, the same status the cancel test expects for an order that
        // is left alone.
        assertEquals(1, server.order(order.getString("orderNo")).getIntValue("status"));
    }

    @Test
    public void myOrdersAreSortedIntoTheStatusTabs() {
        UserAccountDto user = loginAs("13700004006");
        // Goods 1 is paid in coins alone and awaits shipping, while goods 3 needs money and stays
        // unpaid.
        String shipping = buy(user, 1).getOrderNo();
        String unpaid = buy(user, 3).getOrderNo();
        IndexActivity index = home(user);
        clickTab(index, "我的");
        click(index, "我的订单");
        ShopOrdersActvity orders = follow(index, ShopOrdersActvity.class);
        waitUntil("the orders", () -> String.join(" | ", tab(orders, "全部")).contains(shipping));

        String allTab = String.join(" | ", tab(orders, "全部"));
        // The unpaid order, placed second, is expected first in the all tab.
        assertTrue(allTab, allTab.startsWith("订单编号：" + unpaid + " | 待付款 | 机械键盘 | x1 | 20￥99.0"));
        assertTrue(allTab, allTab.contains("订单编号：" + shipping + " | 待发货 | 电竞鼠标垫 | x1 | 50"));
        waitUntil("the unpaid orders", () -> String.join(" | ", tab(orders, "待付款")).contains(unpaid));
        String payTab = String.join(" | ", tab(orders, "待付款"));
        assertTrue(payTab, payTab.contains(unpaid) && !payTab.contains(shipping));
        waitUntil("the orders to ship", () -> String.join(" | ", tab(orders, "待发货")).contains(shipping));
        String sendTab = String.join(" | ", tab(orders, "待发货"));
        assertTrue(sendTab, sendTab.contains(shipping) && !sendTab.contains(unpaid));
        // The shipped tab stays empty because neither order has shipped.
        assertTrue(tab(orders, "已发货").isEmpty());
    }

    @Test
    public void anUnpaidOrderCanBePaidAgainOrCancelled() {
        UserAccountDto user = loginAs("13700004007");
        String orderNo = buy(user, 3).getOrderNo();
        int stock = server.goods(3).getIntValue("currentStock");
        // The orders screen is launched directly, without going through the home screen.
        ShopOrdersActvity orders = launch(ShopOrdersActvity.class, new Intent());
        waitUntil("the orders", () -> tab(orders, "全部").size() > 0);
        // The first row of the all list is the single order just bought.
        tapItem(orders.findViewById(R.id.order_pager).findViewById(R.id.order_listview), 0);
        ShopOrderDetailActivity detail = follow(orders, ShopOrderDetailActivity.class);
        assertTrue(screen(detail), screen(detail).contains("等待买家付款"));
        waitUntil("the server's time left", () -> screen(detail).contains("时间还剩01:5")); // of the 120 s to pay

        // Paying again from the detail opens the shop's pay step for the same order, which loads
        // the server's stored payParam.
        detail.findViewById(R.id.goto_pay_btn).performClick();
        ShopActivity shop = follow(detail, ShopActivity.class);
        click(shop, "确认支付");
        WebView page = payPage(shop);
        assertEquals(server.order(orderNo).getString("payParam"), shadowOf(page).getLastLoadedUrl());

        detail.findViewById(R.id.cancel_pay_btn).performClick();
        waitUntil("the cancel", () -> screen(detail).contains("订单已取消"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the countdown has stopped
        assertTrue(screen(detail), screen(detail).contains("订单已取消 | 订单未支付已取消"));
        // Cancelling sets status 4, refunds the 20 coins back to 100 and returns the unit to
        // stock.
        assertEquals(4, server.order(orderNo).getIntValue("status"));
        assertEquals(100, server.user("13700004007").getIntValue("djbBalance"));
        assertEquals(stock + 1, server.goods(3).getIntValue("currentStock"));
        ShopOrdersActvity again = launch(ShopOrdersActvity.class, new Intent());
        waitUntil("the orders", () -> tab(again, "全部").size() > 0);
        // In the list's texts, index 1 follows the first order's number, so it is that order's
        // status.
        assertEquals("已取消", tab(again, "全部").get(1));

        // an unpaid order's screen left before its time is up cancels nothing
        String left = buy(user, 3).getOrderNo();
        // A fresh unpaid order's detail is built through a controller so it can be destroyed
        // before its 120 s run out.
        ActivityController<ShopOrderDetailActivity> leftScreen = Robolectric.buildActivity(ShopOrderDetailActivity.class,
                new Intent().putExtra("orderNo", left)).setup();
        waitUntil("the order", () -> screen(leftScreen.get()).contains("时间还剩"));
        leftScreen.pause().stop().destroy();
        // Idling 125 s passes the 120 s payment window, so status 1 afterwards shows the destroyed
        // screen cancelled nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        settle();
        assertEquals(1, server.order(left).getIntValue("status"));
    }

    @Test
    public void coinHistoryListsTheLedgerUnderTheBalance() {
        UserAccountDto user = loginAs("13700004008");
        // One exchange of goods 1 puts a -50 entry above the +100 registration entry, leaving 50.
        buy(user, 1);
        IndexActivity index = home(user);
        clickTab(index, "我的");
        click(index, "电竞币记录");
        OtherActivity record = follow(index, OtherActivity.class);
        waitUntil("the records", () -> screen(record).contains("新用户注册赠送"));
        String shown = screen(record);
        assertTrue(shown, shown.startsWith("货币记录 | 电竞币余额： | 50 | ") && shown.contains("兑换商品 | -50 | 新用户注册赠送 | +100"));
    }

    @Test
    public void theAddressFormRefusesMissingOrWrongFields() {
        IndexActivity index = shopTab(home(loginAs("13700004009")));
        tapItem(index.findViewById(R.id.shop_exchange_listview), 0);
        ShopActivity shop = follow(index, ShopActivity.class);
        click(shop, "立即兑换");
        // Paying before any address is saved is refused with a toast, and no pay notice dialog
        // opens.
        shop.findViewById(R.id.pay_btn).performClick();
        assertEquals("请添加收货地址", toast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof PayNoticeDialog);

        // Each attempt refills every field, so only one broken field differs each time: no area,
        // an empty name, a 10-digit phone, then a blank street.
        fillAddress(shop, "张三", "13700004009", false, "香港中路1号");
        assertEquals("请选择省", toast());
        fillAddress(shop, "", "13700004009", true, "香港中路1号");
        assertEquals("请填写收货人", toast());
        fillAddress(shop, "张三", "1370000400", true, "香港中路1号");
        assertEquals("请填写正确联系电话", toast());
        fillAddress(shop, "张三", "13700004009", true, "  ");
        assertEquals("请填写街道信息", toast());
        // After the refusals, the form and the address text stay visible.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.address_dailog).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.exchange_address_tv).getVisibility());
    }

    @Test
    public void tooFewCoinsRefusesTheExchange() {
        UserAccountDto user = loginAs("13700004010");
        // Two exchanges of goods 1 at 50 coins each take the 100 coins down to 0.
        buy(user, 1);
        buy(user, 1);
        IndexActivity index = shopTab(home(user));
        // Position 1 is goods 2 at 30 coins, which a balance of 0 cannot pay.
        tapItem(index.findViewById(R.id.shop_exchange_listview), 1);
        ShopActivity shop = follow(index, ShopActivity.class);
        click(shop, "立即兑换");
        shop.findViewById(R.id.pay_btn).performClick();
        assertEquals("您当前的电竞币不够啦，快去扫一扫获取更多电竞币吧！", toast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof PayNoticeDialog);
        assertEquals(0, server.user("13700004010").getIntValue("djbBalance"));
    }

    // ---- helpers

    /** The app from its launcher for a logged-in user, on the home screen once the club card has answered. */
    private static IndexActivity home(UserAccountDto user) {
        // Both cached profiles are dropped first, so the wait below cannot pass on a card left by
        // an earlier login.
        DataMemoryCache.getInstance().remove(UserInfoDto.class);
        DataMemoryCache.getInstance().remove(UserVipInfo.class);
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        IndexActivity index = follow(splash, IndexActivity.class);
        // The card must carry this user's id, not merely exist.
        waitUntil("the club card", () -> DataMemoryCache.getInstance().get(UserVipInfo.class) != null
                && user.getUserId().equals(DataMemoryCache.getInstance().get(UserVipInfo.class).getUserId()));
        return index;
    }

    private static IndexActivity shopTab(IndexActivity index) {
        clickTab(index, "商城");
        RecyclerView hot = index.findViewById(R.id.shop_hot_listview);
        // A child in the hot grid shows that the goods have loaded.
        waitUntil("the goods", () -> hot.getChildCount() > 0);
        return index;
    }

    /** Places an order through the app's repository, as the exchange screen does. */
    private static GoodsOrderDto buy(UserAccountDto user, int goodsId) {
        // The receiver fields are fixed, so calls differ only in user and goods; blockingFirst
        // returns the created order, whose number callers read.
        GoodsOrderRequest request = new GoodsOrderRequest();
        request.setUserId(user.getUserId());
        request.setGoodsId(goodsId);
        request.setReceiver("李四");
        request.setReceiverMobile("13700004099");
        request.setReceiverAddress("山东省青岛市市南区香港中路3号");
        return new UserRepositoryImpl(RuntimeEnvironment.getApplication()).getGoodsBuy(request).blockingFirst();
    }

    /** Opens the address form, fills it (the wheel set to 山东省 青岛市 市南区 when pickArea) and saves. */
    private static void fillAddress(ShopActivity shop, String name, String phone, boolean pickArea, String street) {
        // Tapping user_address_ll opens the form before its fields are set.
        shop.findViewById(R.id.user_address_ll).performClick();
        ((EditText) shop.findViewById(R.id.user_name_et)).setText(name);
        ((EditText) shop.findViewById(R.id.user_phone_et)).setText(phone);
        if (pickArea) {
            // The area picker is a dialog, and its wheels are found by type in layout order.
            shop.findViewById(R.id.address_area_ll).performClick();
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            List<WheelView> wheels = views(picker, WheelView.class);
            // Index 1 on the first two wheels picks the province and city the expected address
            // shows, and the third wheel keeps its current item.
            wheels.get(0).setCurrentItem(1);
            wheels.get(1).setCurrentItem(1);
            click(picker, "确定");
        }
        ((EditText) shop.findViewById(R.id.address_detail_et)).setText(street);
        click(shop, "保存");
    }

    /** Selects the orders tab with this title and gives the texts of its list. */
    private static List<String> tab(ShopOrdersActvity orders, String title) {
        // Clicking the title moves the pager, and the shown page's view is read through the
        // adapter's item at the current position.
        click(orders, title);
        ViewPager pager = orders.findViewById(R.id.order_pager);
        return texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }

    private static WebView payPage(ShopActivity shop) {
        // The page counts as ready only when the view exists and has loaded a URL, which callers
        // then read.
        waitUntil("the pay page", () -> shop.findViewById(R.id.pay_webview) != null
                && shadowOf((WebView) shop.findViewById(R.id.pay_webview)).getLastLoadedUrl() != null);
        return shop.findViewById(R.id.pay_webview);
    }

    /** A picture of a page, as the WebView asks for it. */
    private static WebResourceRequest picture(String url) {
        // Only the URL and the GET method carry meaning; every flag is false and the headers are
        // empty.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private static void tapItem(RecyclerView list, int position) {
        // Layout positions are used because the tap must land on the row as it is drawn.
        waitUntil("row " + position, () -> list.findViewHolderForLayoutPosition(position) != null);
        View row = list.findViewHolderForLayoutPosition(position).itemView;
        // The touch point is the row's centre, e.g. left 0, width 360, top 120 and height 80 give
        // (180, 160).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and up pair 50 ms apart reaches the row through the list's touch dispatch, not
        // through a direct performClick.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitUntil("the tap", () -> true);
    }
}
