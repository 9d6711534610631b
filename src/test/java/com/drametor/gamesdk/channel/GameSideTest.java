/*
 * Runs the channel from BilibiliRoutes under Robolectric against the SdkServer that TestSupport
 * provides. The test class itself serves as the login, pay, video and questionnaire listener. Each
 * listener method appends a short text to events or stores the token, and tests wait for these
 * with TestSupport.await, because answers arrive on other threads. setUp builds a fresh started
 * Activity for each test, and tearDown calls TestSupport.reset after each test.
 */
package com.drametor.gamesdk.channel;

import static com.drametor.gamesdk.channel.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.drametor.gamesdk.channel.routes.BilibiliRoutes;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.channel.Channel;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.module.init.InitModule;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.callback.PayStatusCallBack;
import com.gsc.pub.GSCPubCommon;
import com.sdkserver.SdkServer;
import com.xh.youwanglibrary.tools.YouWangConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The game side through the channel that BilibiliRoutes gives, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSideTest implements AccountListener<String>, PayStatusCallBack, RewardAdCallback, SDKQuestionnaireCallback {
    /**
     * Collects callbacks in arrival order; several tests compare whole lists, so an extra or
     * reordered callback fails them.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * JUnit creates a new test object, and with it a new routes object, for each test method.
     */
    private final Channel channel = new BilibiliRoutes().getChannel();
    private SdkServer server;
    private Activity activity;
    /**
     * Set by onLoginSuccess; it is null until the first login, and tests wait on it being set or
     * changing.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /**
     * Uses the game id from the manifest together with the given app key, so a test can try a
     * wrong key.
     */
    private void init(String appKey) {
        channel.init(activity, YouWangConfig.getInstance().getYouwangGameid(), appKey, "1.0", new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                events.add("init");
            }

            @Override
            public void onFailure(int code, String msg) {
                events.add("init failed " + code);
            }
        });
    }

    private void login() throws InterruptedException {
        // Waits until init is confirmed before logging in, so the config is there and the login is
        // not deferred.
        init(YouWangConfig.getInstance().getYouwangAppkey());
        await(() -> events.contains("init"));
        channel.login(activity, this);
        await(() -> token != null);
    }

    private void pay() {
        // Clears events first, so afterwards the list holds only this payment's outcome.
        events.clear();
        // Every payment uses the same values: amount "600", level 3 and an empty extra.
        channel.pay("cp-1", "600", "g1", "60 gems", "r1", "Hero", "1", "一区", 3, "", this);
    }

    /**
     * Installs the cashier, which decides how the channel SDK's payment screen answers, then waits
     * for the first outcome. It returns the live list, so each result must be checked before the
     * next call clears it.
     */
    private List<String> payWith(GSCPubCommon.Cashier cashier) throws InterruptedException {
        GSCPubCommon.getInstance().setCashier(cashier);
        pay();
        await(() -> !events.isEmpty());
        return events;
    }

    @Test
    public void applicationStartCachesTheAppAndReadsTheServerSetting() {
        // Checked without any call in the test, so both values must come from application start.
        assertEquals(RuntimeEnvironment.getApplication(), MemoryCache.getInstance().getApplication());
        // The base URL carries the trailing slash that paths are appended to, such as
        // questionnaire later.
        assertEquals("http://127.0.0.1:18923/", InitModule.getInstance().getBaseUrl());
    }

    @Test
    public void initAndLoginGiveOurServersToken() throws Exception {
        login();
        // The token the channel gives the game is the one our server issued and saved at login.
        assertEquals(token, SharePreferencesCache.getToken());
        // isHeart is true after login; the lifecycle test shows it false again after onDestroy.
        assertTrue(GSCPubCommon.getInstance().isHeart());
    }

    @Test
    public void initFailuresReachTheCaller() throws Exception {
        init("wrong key");
        // A wrong app key must fail at our server, and the caller must see SdkServer.BAD_SIGN as
        // the failure code.
        await(() -> events.contains("init failed " + SdkServer.BAD_SIGN));
        // With these ids the channel's own init fails, and that failure must also reach the
        // caller.
        channel.init(activity, "yw1002", "9dabb2ce416143ec", "1.0", new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int code, String msg) {
                events.add("channel init failed");
            }
        });
        await(() -> events.contains("channel init failed"));
    }

    @Test
    public void loginBeforeTheConfigWaitsAndIsReplayedOnce() throws Exception {
        // A login before any init shows a ProgressDialog and is kept waiting rather than failing.
        channel.login(activity, this);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        init(YouWangConfig.getInstance().getYouwangAppkey());
        // There is no second login call: the waiting login runs once the config arrives.
        await(() -> token != null);
        // The waiting flag is cleared, so the login is replayed only once, and the wait dialog is
        // closed.
        assertFalse(MemoryCache.getInstance().isWantLogin());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void roleDataReachesTheChannelAndTheServer() throws Exception {
        login();
        channel.reportLoginRoleInfo("r1", "Hero", "1", "一区", 3);
        // A role with an empty name reaches our server, but the assertion below shows it does not
        // reach the channel SDK's created roles.
        channel.creatingRole("r3", "", "1", "一区", 1, "");
        await(() -> server.getReports().contains("role:r3"));
        channel.creatingRole("r2", "Mage", "1", "一区", 1, "");
        channel.levelLog("r2", "Mage", "1", "一区", 2, "");
        // Waits for both sides, since the server report and the channel call can finish at
        // different times.
        await(() -> server.getReports().contains("level:r2") && !GSCPubCommon.getInstance().getCreatedRoles().isEmpty());
        // The zone is the server id and the role id joined by a slash, taken from the login role
        // report.
        assertEquals("1/r1", GSCPubCommon.getInstance().getZone());
        assertEquals(List.of("Mage/r2"), GSCPubCommon.getInstance().getCreatedRoles());
    }

    @Test
    public void paidOrderIsConfirmedByOurServer() throws Exception {
        login();
        // The login role must be reported before paying, or the payment is refused.
        channel.reportLoginRoleInfo("r1", "Hero", "1", "一区", 3);
        assertEquals(List.of("paid"), payWith(TestSupport.PAID));
    }

    @Test
    public void payFailsOrClosesUnlessTheServerSaysPaid() throws Exception {
        login();
        pay();
        // Checked without waiting: with no login role reported, the failure arrives at once,
        // before any cashier runs.
        assertEquals("refused before notifyZone", List.of("pay failed"), events);
        channel.reportLoginRoleInfo("r1", "Hero", "1", "一区", 3);
        // The cashier's success alone is not enough; the order check at our server decides, and
        // here it gives failure.
        assertEquals(List.of("pay failed"), payWith((outTradeNo, notifyUrl, orderSign, listener) -> listener.onSuccess(outTradeNo, "bs-2")));
        // Error 1000 from the cashier is taken as the player closing the payment.
        assertEquals(List.of("pay closed"), payWith((outTradeNo, notifyUrl, orderSign, listener) -> listener.onFailed(outTradeNo, new BSGameSdkError(1000, "closed"))));
        // ERROR_UNPAID counts as a failure, not as a close.
        assertEquals(List.of("pay failed"), payWith((outTradeNo, notifyUrl, orderSign, listener) -> listener.onFailed(outTradeNo, new BSGameSdkError(GSCPubCommon.ERROR_UNPAID, "unpaid"))));
    }

    @Test
    public void switchAccountLogsOutAndShowsTheLoginAgain() throws Exception {
        login();
        String first = token;
        // A switch request logs out and logs in again: a new token arrives and onSwitchAccount is
        // called.
        channel.switchAccountLogin();
        await(() -> !token.equals(first));
        assertTrue(events.contains("switch"));
        String second = token;
        // An account expiring inside the channel SDK leads to the same switch, making two in
        // total.
        GSCPubCommon.getInstance().expireAccount();
        await(() -> !token.equals(second));
        assertEquals(2, events.stream().filter("switch"::equals).count());
    }

    @Test
    public void exitReportsQuitAndEndsTheProcess() throws Exception {
        login();
        // exit must end the process, which TestSupport.assertExits checks. The Activity is
        // finished, and a quit report still reaches the server afterwards.
        TestSupport.assertExits(channel::exit);
        assertTrue(activity.isFinishing());
        await(() -> server.getReports().stream().anyMatch(r -> r.startsWith("quit:")));
    }

    @Test
    public void lifecycleReachesTheChannelSdk() throws Exception {
        login();
        // onResume and onStop toggle the channel SDK's online state, and onDestroy clears the
        // isHeart state that login set.
        channel.onResume(activity);
        assertTrue(GSCPubCommon.getInstance().isOnline());
        channel.onStop(activity);
        assertFalse(GSCPubCommon.getInstance().isOnline());
        channel.onDestroy(activity);
        assertFalse(GSCPubCommon.getInstance().isHeart());
    }

    @Test
    public void rewardedVideoLoadsAfterTheConfigAndRewards() throws Exception {
        // Before init the video cannot load, so onLoad gets false. After login it loads, and
        // showing it rewards with the extra given, here gems.
        channel.loadVideoAd(this);
        login();
        channel.loadVideoAd(this);
        channel.showVideoAd("unit-1", "u1", "gems");
        assertEquals(List.of("loaded false", "init", "loaded true", "reward gems"), events);
    }

    @Test
    public void questionnaireShowsTheConfigPageAndReportsItsClose() throws Exception {
        login();
        channel.showQuestionnaire("q7", "x", this);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The page is the first child of the dialog's content view, where setContentView put it.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Built from the config's questionnaire URL, with id and extra appended as query
        // parameters.
        assertEquals("http://127.0.0.1:18923/questionnaire?id=q7&extra=x", shadowOf(page).getLastLoadedUrl());
        // Dismissing the dialog must reach onClose through the callback passed to
        // showQuestionnaire.
        dialog.dismiss();
        await(() -> events.contains("closed"));
    }

    @Override
    public void onLoginSuccess(String result) {
        // Keeps only the latest token; a switch replaces it, which the switch test waits for.
        token = result;
    }

    @Override
    public void onSwitchAccount() {
        events.add("switch");
    }

    @Override
    public void paySuccessful() {
        events.add("paid");
    }

    @Override
    public void payFailed() {
        events.add("pay failed");
    }

    @Override
    public void closePay() {
        events.add("pay closed");
    }

    @Override
    public void onLoad(boolean loaded) {
        events.add("loaded " + loaded);
    }

    @Override
    public void onReward(String extra) {
        events.add("reward " + extra);
    }

    @Override
    public void onClose() {
        events.add("closed");
    }
}
