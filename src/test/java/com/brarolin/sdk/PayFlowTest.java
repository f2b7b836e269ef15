/*
 * Runs the pay flow the way a game would. Each test gets a fresh SdkServer seeded from
 * stubs/seed.json and a fresh Activity, calls SdkManager.pay, reads and taps views of the top page
 * by resource name, then checks the PayBackBean handed to the listener and the server's balances.
 * Server answers come back on other threads, so any step that needs one goes through waitFor. The
 * assertions show that u1001 starts with 500 ptb and 40.00 djq, and u1002 with 50 and 0.00.
 */
package com.brarolin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.view.PayResultView;
import com.brarolin.sdk.mvp.view.PayView;
import com.brarolin.sdk.mvp.view.YouHuiQuanView;
import com.brarolin.sdk.stub.SdkServer;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageConstants;
import com.brarolin.sdk.utils.PayStatus;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The pay page and the coupon page as a game reaches them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    private SdkServer mServer;
    private Activity mActivity;
    /**
     * Every result the listener gets, in order; JUnit builds a new test object for each test, so
     * this starts empty.
     */
    private final List<PayBackBean> mBacks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new server per test, so order numbers restart at SDK100001 and balances return to the
        // seed.
        mServer = new SdkServer(new FileReader("stubs/seed.json", StandardCharsets.UTF_8));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // start returns an address ending in "/", as init needs; init also adds the float view,
        // which becomes the content view's child 0.
        SdkManager.init(mActivity, mServer.start());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private void pay(String userId) {
        FloatBean.PayBean payBean = new FloatBean.PayBean();
        payBean.setUserId(userId);
        payBean.setProductName("60钻石");
        payBean.setOriginalPrice("30");
        // mBacks::add is the listener, so every payBackResult lands in mBacks.
        SdkManager.pay(payBean, mBacks::add);
        // Waits until the page shows a djq balance and a coupon text. The server-down test shows
        // that both get text even when the requests fail, so this wait ends there too.
        waitFor(() -> text("djq_yue").length() > 0 && text("yhq_txt").length() > 0);
    }

    private void waitFor(BooleanSupplier done) {
        // Each pass runs one queued main-looper task. When the queue is idle, it sleeps 5 ms so
        // that other threads, such as the HTTP calls, can post their results. Waiting is capped at
        // 1000 passes, and the assertTrue below fails the test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private View find(String id) {
        // The lookup uses whatever page is on top at call time, so a lookup made after a page
        // closes searches the page under it.
        return MResourceUtils.getView(PageOperaIm.getInstance().getTopView(), id);
    }

    private String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    private void tap(String id) throws InterruptedException {
        if (id.equals("btn") || id.equals("top_return")) {
            Thread.sleep(600); // past CommUtils.isFastClick's interval
        }
        find(id).performClick();
    }

    private void payConfirmed(String userId, String way, String content) throws InterruptedException {
        pay(userId);
        tap(way + "_rel");
        tap("btn");
        // In these tests only the ptb and djq ways ask for confirmation; content is the text the
        // dialog must show.
        confirmDialog(content);
    }

    private void confirmDialog(String content) {
        // Commits the dialog's pending fragment transaction and runs queued main-looper work, so
        // that findFragmentByTag finds the dialog and getView returns its view.
        mActivity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((NormalDialog) mActivity.getFragmentManager().findFragmentByTag("changeAccountShow")).getView();
        assertEquals(content, ((TextView) MResourceUtils.getView(dialog, "dialog_content")).getText().toString());
        MResourceUtils.getView(dialog, "dialog_confirm").performClick();
    }

    private void assertBack(PayStatus status, String msg) {
        waitFor(() -> !mBacks.isEmpty());
        assertEquals(status, mBacks.get(0).getStatus());
        assertEquals(msg, mBacks.get(0).getMsg());
        // money is the 30 price every test sets, not the amount due after a coupon or in coins.
        assertEquals("30", mBacks.get(0).getMoney());
        // No page may stay open after any result, and the float view at child 0 must be visible
        // again.
        assertNull(PageOperaIm.getInstance().getTopView());
        assertEquals(View.VISIBLE, ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0).getVisibility());
        if (status == PayStatus.SUCCESS) {
            // The report can arrive after the callback, so it is waited for; SdkServer records
            // reports as "event value", here event pay with value 30.
            waitFor(() -> mServer.mReports.contains("pay 30"));
        }
    }

    @Test
    public void payPageShowsOrderBalancesAndDefaultCoupon() {
        pay("u1001");
        assertEquals("支付", text("view_title"));
        assertEquals("60钻石", text("daoju_name"));
        assertEquals("￥30", text("money_txt"));
        // The default coupon is SdkServer's largest usable one at price 30, worth 8.00, which
        // leaves 30 - 8 = 22.00 due.
        assertEquals("-￥8.00", text("yhq_txt"));
        assertEquals("22.00", text("need_money_txt"));
        assertEquals("平台币：500", text("ptb_yue"));
        assertEquals("代金券：40.00", text("djq_yue"));
        // The float view stays GONE while the pay page is open.
        assertEquals(View.GONE, ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0).getVisibility());
    }

    @Test
    public void switchingWaysChangesTheAmountDue() throws Exception {
        pay("u1001");
        tap("ptb_rel");
        // ptb shows coins at ten per unit of the 22.00 due, so 220, with ptb_name shown and danwei
        // hidden.
        assertEquals("220", text("need_money_txt"));
        assertEquals(View.VISIBLE, find("ptb_name").getVisibility());
        assertEquals(View.GONE, find("danwei").getVisibility());
        tap("djq_rel");
        // djq takes no coupon, so the full 30 is due; SdkServer's order code also skips the coupon
        // for djq.
        assertEquals("优惠券不可用", text("yhq_txt"));
        assertEquals("30", text("need_money_txt"));
        // Switching back to ptb applies the coupon again, giving 220.
        tap("ptb_rel");
        assertEquals("220", text("need_money_txt"));
        tap("zfb_rel");
        assertEquals("-￥8.00", text("yhq_txt"));
        assertEquals("22.00", text("need_money_txt"));
        tap("ptb_rel");
        // Going from ptb to yl shows the money amount again, with its unit.
        tap("yl_rel");
        assertEquals("22.00", text("need_money_txt"));
        assertEquals(View.VISIBLE, find("danwei").getVisibility());
    }

    @Test
    public void aPageWithoutPayDataSwitchesWays() throws Exception {
        // A FloatBean without a PayBean: the test passes only if switching ways does not throw and
        // the amount due reads 0.00.
        PageOperaIm.getInstance().showView(PageConstants.PAY_PAGE, true, new FloatBean(), null, 0);
        tap("ptb_rel");
        tap("zfb_rel");
        assertEquals("0.00", text("need_money_txt"));
    }

    @Test
    public void ptbPaysWithCoinsLessTheCoupon() throws Exception {
        // 220 coins is round(10 × 22.00); 500 - 220 leaves 280, and djq is untouched.
        payConfirmed("u1001", "ptb", "确定用220平台币进行支付？");
        assertBack(PayStatus.SUCCESS, "支付成功");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("280 40.00", mServer.balance("u1001"));
    }

    @Test
    public void ptbWithTooFewCoinsFails() throws Exception {
        // The prompt asks for 300 = 10 × 30, so no coupon applied for u1002; with only 50 coins,
        // SdkServer sets the order to status 2 and both balances stay as they were.
        payConfirmed("u1002", "ptb", "确定用300平台币进行支付？");
        assertBack(PayStatus.FAIL, "支付失败");
        assertEquals("50 0.00", mServer.balance("u1002"));
    }

    @Test
    public void djqPaysTheFullPriceInVouchers() throws Exception {
        // djq orders pay the full price: 40.00 - 30 leaves 10.00, and ptb stays at 500.
        payConfirmed("u1001", "djq", "确定用30代金券进行支付？");
        assertBack(PayStatus.SUCCESS, "支付成功");
        assertEquals("500 10.00", mServer.balance("u1001"));
    }

    @Test
    public void leavingThePageCancels() throws Exception {
        pay("u1001");
        // Captured before the tap, because after it the pay page is gone and find would search
        // whatever is now on top.
        View topReturn = find("top_return");
        tap("top_return");
        topReturn.performClick(); // too soon after the first tap: dropped
        assertBack(PayStatus.NO_STATUS, "取消支付");
        // The dropped second click produced no second result.
        assertEquals(1, mBacks.size());
    }

    @Test
    public void withTheServerDownBalancesShowZeroAndNoOrderIsPlaced() throws Exception {
        // Stopped before pay, so every request fails.
        mServer.stop();
        pay("u1001");
        assertEquals("平台币：0.00", text("ptb_yue"));
        assertEquals("-￥0.00", text("yhq_txt"));
        assertEquals("30", text("need_money_txt"));
        // No order is placed: a toast shows, and the pay page stays on top.
        tap("btn");
        waitFor(() -> "获取订单失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PageOperaIm.getInstance().getTopView() instanceof PayView);
    }

    private void payThroughResultPage(String way, boolean paid) throws Exception {
        pay("u1001");
        tap(way + "_rel");
        // Outside ptb and djq no dialog appears, and PayResultView comes on top.
        tap("btn");
        waitFor(() -> PageOperaIm.getInstance().getTopView() instanceof PayResultView);
        if (paid) {
            // SDK100001 is the first order this server numbers. markPaid sets it to status 1,
            // which ends in SUCCESS, even though PayApps answers NOT_PAID to every call.
            mServer.markPaid("SDK100001");
        }
    }

    @Test
    public void zfbLeftUnpaidCancels() throws Exception {
        payThroughResultPage("zfb", false);
        // An order left at status 0 ends as a cancel.
        assertBack(PayStatus.NO_STATUS, "取消支付");
    }

    private void assertPaidAndReported(String way, String payType) throws Exception {
        payThroughResultPage(way, true);
        assertBack(PayStatus.SUCCESS, "支付成功");
        // Entry 1 of the ThirdSdkReport log must hold the order number and the way's pay type
        // text.
        assertTrue(ShadowLog.getLogsForTag("ThirdSdkReport").get(1).msg.contains("orderNo=SDK100001 payType=" + payType));
    }

    @Test
    public void zfbPaidAtTheServerSucceedsAndReportsTheOrder() throws Exception {
        assertPaidAndReported("zfb", "支付宝");
    }

    @Test
    public void ylPaidAtTheServerSucceedsAndReportsTheOrder() throws Exception {
        assertPaidAndReported("yl", "银联在线");
    }

    @Test
    public void wxNeedsWeChatInstalled() throws Exception {
        pay("u1001");
        tap("wx_rel");
        tap("btn");
        // Without the package com.tencent.mm, the pay button only shows a toast.
        assertEquals("请安装微信后再进行付款！", ShadowToast.getTextOfLatestToast());
        assertTrue(PageOperaIm.getInstance().getTopView() instanceof PayView);

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing that package in the shadow PackageManager lets the same button go on to the
        // result page.
        shadowOf(mActivity.getPackageManager()).installPackage(weChat);
        tap("btn");
        waitFor(() -> PageOperaIm.getInstance().getTopView() instanceof PayResultView);
        // The order is still SDK100001, which shows that the first tap placed no order.
        mServer.markPaid("SDK100001");
        assertBack(PayStatus.SUCCESS, "支付成功");
    }

    @Test
    public void aChosenCouponChangesTheAmountAndTheOrder() throws Exception {
        pay("u1001");
        tap("yhq_rel");
        waitFor(() -> PageOperaIm.getInstance().getTopView() instanceof YouHuiQuanView
                && ((RecyclerView) find("yhq_list")).getAdapter() != null);
        // The window is measured and laid out by hand at 480×800, so that the RecyclerView lays
        // out and creates its rows before they are read.
        View root = mActivity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        RecyclerView list = (RecyclerView) find("yhq_list");
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("新手券", ((TextView) MResourceUtils.getView(first, "title_txt")).getText().toString());
        assertEquals(View.GONE, MResourceUtils.getView(first, "select_img").getVisibility());
        assertEquals("满减券", ((TextView) MResourceUtils.getView(second, "title_txt")).getText().toString());
        // The selection mark sits on the second row, the coupon already applied on the pay page.
        assertEquals(View.VISIBLE, MResourceUtils.getView(second, "select_img").getVisibility());

        // Picking the first row closes the coupon page and applies its 5.00: 30 - 5 = 25.00 due,
        // shown as 250 coins, and 500 - 250 leaves 250.
        MResourceUtils.getView(first, "all_lin").performClick();
        assertTrue(PageOperaIm.getInstance().getTopView() instanceof PayView);
        assertEquals("-￥5.00", text("yhq_txt"));
        assertEquals("25.00", text("need_money_txt"));
        tap("ptb_rel");
        tap("btn");
        confirmDialog("确定用250平台币进行支付？");
        assertBack(PayStatus.SUCCESS, "支付成功");
        assertEquals("250 40.00", mServer.balance("u1001"));
    }
}
