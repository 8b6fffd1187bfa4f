/*
 * Robolectric tests that drive the user module's pages against a BackendServer that is started
 * before each test and stopped after it. The pages cover withdrawing coins and its refusals, the
 * sign-in gate and the actions waiting on it, WithdrawAdManager's task-ad flow, the
 * tomorrow-profit list and pie chart, and the more page. Each test signs in or stays signed out,
 * opens a page by route through Backend, waits with Backend.await for the server's data to appear,
 * then taps views and checks text, toasts, started intents or recorded callbacks. The private
 * helpers read a TextView, lay out a RecyclerView so a row can be tapped, and record ad callbacks
 * as words.
 */
package com.selvirel.video.qkduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvarel.framework.router.Router;
import com.selvirel.sdk.account.AccountUtil;
import com.selvirel.sdk.user.model.WithdrawSkuModel;
import com.selvirel.sdk.util.ColdStartCacheManager;
import com.selvirel.video.Backend;
import com.selvirel.video.qkdbase.activity.MainActivity;
import com.selvirel.video.qkdbase.manager.WithdrawAdManager;
import com.selvirel.video.qkdbase.util.HandleAfterLoginActionManager;
import com.selvirel.video.qkdbase.widget.chart.PieChart;
import com.selvirel.video.qkduser.view.activity.LoginActivity;
import com.selvirel.video.qkduser.view.activity.PersonMoreActivity;
import com.selvirel.video.qkduser.view.activity.SettingActivity;
import com.selvirel.video.qkduser.view.activity.TomorrowProfitActivity;
import com.selvirel.video.qkduser.view.activity.WithdrawActivity;
import com.selvirel.video.qkduser.view.adapter.WithdrawGoodsAdapter;
import com.selvirel.video.qkduser.widget.CoinProfitItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserModuleTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Started before every test and stopped in tearDown, so no test leaves a server running
        // after it.
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapRow(RecyclerView list, int position) {
        // Runs main-looper work posted within the next second, such as adapter updates, before the
        // list is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Measures at an exact 1080-pixel width and at most 1920 pixels tall, then lays out, so
        // holders exist for the rows that fit; findViewHolderForAdapterPosition gives null for a
        // row that is not laid out, and the click would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Each callback appends one word, so a test checks both which callbacks came and how many,
     * e.g. one failed open reads "[failed]".
     */
    private static WithdrawAdManager.OnAdResultListener recording(List<String> results) {
        return new WithdrawAdManager.OnAdResultListener() {
            @Override
            public void onComplete() {
                results.add("complete");
            }

            @Override
            public void onIncomplete() {
                results.add("incomplete");
            }

            @Override
            public void onOpenFailed() {
                results.add("failed");
            }
        };
    }

    @Test
    public void withdrawPageWithdrawsTheChosenAmountOrSaysWhyNot() throws Exception {
        Backend.signIn();
        Activity page = Backend.open(Router.build("qkan://app/withdraw_laotie"));
        assertTrue(page instanceof WithdrawActivity);
        // Waits for the server's balance; 12600 coins show as ≈1.26元.
        Backend.await(() -> text(page, R.id.tv_coin_count).equals("12600"));
        assertEquals("≈1.26元", text(page, R.id.tv_amount));
        RecyclerView goods = page.findViewById(R.id.recycler_goods);
        assertEquals(3, goods.getAdapter().getItemCount());

        // Row 0 costs 3000 coins: the balance drops from 12600 to 9600 and the toast reports 0.3元.
        tapRow(goods, 0);
        page.findViewById(R.id.tv_commit).performClick();
        Backend.await(() -> text(page, R.id.tv_coin_count).equals("9600"));
        assertEquals("已申请提现0.3元", ShadowToast.getTextOfLatestToast());

        // Row 2 is refused: 9600 held plus the 190400 the toast says are missing gives a price of
        // 200000 coins, and the balance stays at 9600.
        tapRow(goods, 2);
        page.findViewById(R.id.tv_commit).performClick();
        Backend.await(() -> "金币不足，还差190400金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9600", text(page, R.id.tv_coin_count));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withdrawPageLaysOutEveryActivityCard() throws Exception {
        Backend.signIn();
        Activity page = Backend.open(Router.build("qkan://app/withdraw_laotie"));
        Backend.await(() -> text(page, R.id.tv_coin_count).equals("12600"));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        RecyclerView cards = page.findViewById(R.id.recycler_act_goods);
        // Both activity cards must be attached after the second of idling; the second card costs
        // 5000 coins, taking the balance from 12600 to 7600.
        assertEquals(2, cards.getChildCount());
        cards.getChildAt(1).performClick();
        page.findViewById(R.id.tv_commit).performClick();
        Backend.await(() -> text(page, R.id.tv_coin_count).equals("7600"));
        assertEquals("已申请提现9.9元优惠券", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutWithdrawPageAsksForSignInFirst() throws Exception {
        // Opened while signed out, so the page starts LoginActivity before loading; Backend.next
        // takes that started page.
        Activity page = Backend.open(Router.build("qkan://app/withdraw_laotie"));
        Activity login = Backend.next();
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.tv_login_confirm).performClick();
        Backend.await(login::isFinishing);
        assertTrue(AccountUtil.getInstance().isLogin());
        // The page opened before sign-in, not a new one, goes on to load the balance once login
        // finishes.
        Backend.await(() -> text(page, R.id.tv_coin_count).equals("12600"));
    }

    @Test
    public void kaTaskOpensTheAdSdkAndCountsOnlyWhatItReports() throws Exception {
        // The ad slots come from the cold-start config, so it is requested and awaited before
        // hasKaSlot is checked.
        ColdStartCacheManager.getInstance().requestColdStartConfig();
        Backend.await(() -> !ColdStartCacheManager.getInstance().getColdStartConfig().getAdSlots().isEmpty());
        WithdrawAdManager manager = WithdrawAdManager.getInstance();
        // The manager is shared through getInstance, so reset is called before the checks.
        manager.reset();
        // A sku with ka set to 1 starts out not complete and allowed to show an ad.
        WithdrawSkuModel ka = new Gson().fromJson("{\"actId\":103,\"name\":\"5元\",\"ka\":1}", WithdrawSkuModel.class);
        assertTrue(manager.hasKaSlot());
        assertFalse(manager.isAdComplete(ka));
        assertTrue(manager.canShowAd(ka));
        List<String> results = new ArrayList<>();
        manager.setExchangeAdId(ka);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // No activity for the ad SDK is registered in this test, so the open reports exactly one
        // failure and the sku stays incomplete.
        manager.openAd(main.get(), ka, recording(results));
        assertEquals("[failed]", results.toString());
        assertFalse(manager.isAdComplete(ka));
        main.pause().stop().destroy();

        // The holder is created and bound by hand, without attaching the adapter to the list.
        WithdrawGoodsAdapter adapter = new WithdrawGoodsAdapter();
        adapter.setNewData(Arrays.asList(ka, new Gson().fromJson("{\"actId\":102,\"name\":\"1元\"}", WithdrawSkuModel.class)));
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        WithdrawGoodsAdapter.GoodsViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        TextView flag = holder.itemView.findViewById(R.id.tv_item_flag);
        assertEquals("任务提现", flag.getText().toString());
        assertEquals(Color.WHITE, flag.getCurrentTextColor());
        // Binding the non-ka sku into the same holder must drop the white the ka row set, as a
        // recycled row would.
        adapter.onBindViewHolder(holder, 1);
        assertNotEquals(Color.WHITE, flag.getCurrentTextColor());
    }

    @Test
    public void tomorrowsProfitListsTheTasksAndOpensTheirPages() throws Exception {
        Backend.signIn();
        Activity page = Backend.open(Router.build("qkan://app/tomorrow_profit").with("extra_tomorrow_profit_from", "test"));
        assertTrue(page instanceof TomorrowProfitActivity);
        LinearLayout rows = page.findViewById(R.id.ll_content_profit);
        // Waits until the server's three tasks are rows; the last row hides its divider line.
        Backend.await(() -> rows.getChildCount() == 3);
        CoinProfitItemView first = (CoinProfitItemView) rows.getChildAt(0);
        assertEquals("看视频", ((TextView) first.findViewById(R.id.tv_profit_title)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.view_profit_line).getVisibility());
        // A task row opens MainActivity with type "video" and extra_task_video as the string
        // "true".
        first.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("video", opened.getStringExtra("type"));
        assertEquals("true", opened.getStringExtra("extra_task_video"));

        PieChart chart = page.findViewById(R.id.pie_chart);
        // Drawing once fills the radius and centre fields read below; the chart must already be
        // laid out, since createBitmap throws on a zero width or height.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        float radius = ReflectionHelpers.getField(chart, "radius");
        // The tap lands 0.85r right of and 0.15r below the centre, about 0.86r out and about 10°
        // below the horizontal, inside the slice the test expects to be the first task.
        float x = (float) ReflectionHelpers.getField(chart, "centerX") + radius * 0.85f;
        float y = (float) ReflectionHelpers.getField(chart, "centerY") + radius * 0.15f;
        // A down at 0 ms and an up at 50 ms at the same point make a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("看视频", ((TextView) dialog.getContentView().findViewById(R.id.tv_profit_title)).getText().toString());
        // The popup's go button opens MainActivity with no type extra, unlike the row click above.
        dialog.getContentView().findViewById(R.id.tv_profit_go).performClick();
        Intent raw = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), raw.getComponent().getClassName());
        assertNull(raw.getStringExtra("type"));
    }

    @Test
    public void morePageShowsTheUserAndOpensItsRows() throws Exception {
        Activity page = Backend.open(Router.build("qkan://app/person_more"));
        assertTrue(page instanceof PersonMoreActivity);
        // Signed out, the page shows the signed-out layout, and its login button opens
        // LoginActivity.
        assertEquals(View.VISIBLE, page.findViewById(R.id.person_un_login_layout).getVisibility());
        page.findViewById(R.id.tv_login).performClick();
        assertTrue(Backend.next() instanceof LoginActivity);

        Backend.signIn();
        // A page opened after signIn shows the signed-in layout with the user's name and invite
        // code.
        Activity signedIn = Backend.open(Router.build("qkan://app/person_more"));
        assertEquals(View.VISIBLE, signedIn.findViewById(R.id.person_login_layout).getVisibility());
        assertEquals("清理小能手", text(signedIn, R.id.person_name_tv));
        assertEquals("邀请码：K8D3F2", text(signedIn, R.id.person_code_tv));
        signedIn.findViewById(R.id.person_item_setting).performClick();
        assertTrue(Backend.next() instanceof SettingActivity);
    }

    @Test
    public void signInRunsTheWaitingActionsOnceWithTheOutcome() throws Exception {
        List<Boolean> outcomes = new ArrayList<>();
        HandleAfterLoginActionManager.getInstance().addAction(outcomes::add);
        Activity closed = Backend.open(Router.build("qkan://app/account_login"));
        // Closing the login page without signing in runs the waiting action once with false and
        // leaves no user.
        closed.finish();
        assertEquals("[false]", outcomes.toString());
        assertNull(AccountUtil.getInstance().getUserInfo());

        HandleAfterLoginActionManager.getInstance().addAction(outcomes::add);
        Activity login = Backend.open(Router.build("qkan://app/account_register"));
        login.findViewById(R.id.tv_login_confirm).performClick();
        Backend.await(login::isFinishing);
        // Only the second action runs, now with true; the first was used up when the page closed.
        assertEquals("[false, true]", outcomes.toString());
        assertEquals("u1001", AccountUtil.getInstance().getUserId());
    }

    @Test
    public void aKaAdOpenedTwiceHearsEachBroadcastOnce() throws Exception {
        Backend.signIn();
        ComponentName sdk = new ComponentName("com.iclicash.advlib", "InciteADActivity");
        // Registers an activity for the ad SDK's package with a VIEW filter on the aiclkdp scheme,
        // so opening the ad resolves instead of failing as in the ka test above.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(sdk);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("aiclkdp");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(sdk, filter);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawSkuModel ka = new Gson().fromJson("{\"actId\":103,\"ka\":1}", WithdrawSkuModel.class);
        List<String> results = new ArrayList<>();
        WithdrawAdManager.getInstance().openAd(activity, ka, recording(results));
        // The same ka ad is opened twice, each time with its own recording listener, both writing
        // to one list.
        WithdrawAdManager.getInstance().openAd(activity, ka, recording(results));
        // One synchronous broadcast with status 1 must give a single incomplete callback across
        // both opens, not one per open.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("com.iclicash.advlib.special_task").putExtra("status", "1"));
        assertEquals("[incomplete]", results.toString());
    }
}
