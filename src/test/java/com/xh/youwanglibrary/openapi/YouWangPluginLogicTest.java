/*
 * Robolectric tests that drive YouWangPluginLogic the way the host does. Every host callback is
 * recorded as a string in events. The test class itself is the init, login, logout and pay
 * listener: init goes to initChannel, and the other three are set on SDKManager in setUp. Most
 * tests call login() first, which runs initChannel and then loginChannel. What reached the channel
 * shows in the GSCPubCommon stub's state, and what reached the server shows in its reports.
 * tearDown clears the singletons, so no listener, cashier or role carries over between tests.
 */
package com.xh.youwanglibrary.openapi;

import static com.drametor.gamesdk.channel.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.drametor.gamesdk.channel.TestSupport;
import com.drametor.gamesdk.channel.base.BaseChannelAccount;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.gsc.pub.GSCPubCommon;
import com.google.gson.Gson;
import com.sdkserver.SdkServer;
import com.xh.channel.SDKManager;
import com.xh.channel.bean.OrderBean;
import com.xh.libcommon.SDKConfig;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.RoleInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's calls on the plug-in, through Uwhy and the game-side core.
 */
@RunWith(RobolectricTestRunner.class)
public class YouWangPluginLogicTest implements IInitListener, ILoginListener, ILogoutListener, IPayListener {
    /**
     * Events are kept in arrival order, and tests check them by index. The strings are "init",
     * "init failed", "login <data>", "login failed <msg>", "logout", "paid <orderId>", "pay failed
     * <orderId>" and "cancel <msg>".
     */
    private final List<String> events = new ArrayList<>();
    private final YouWangPluginLogic plugin = new YouWangPluginLogic();
    private SdkServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started before the plug-in runs, so it is already listening when the first
        // request goes out.
        server = TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setLoginListener(this);
        SDKManager.getInstance().setLogoutListener(this);
        SDKManager.getInstance().setPayListener(this);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /**
     * Login is sent only after "init" arrives; the helper then waits for either login outcome,
     * success or failure.
     */
    private void login() throws InterruptedException {
        plugin.initChannel(activity, this);
        await(() -> events.contains("init"));
        plugin.loginChannel(activity);
        await(() -> events.stream().anyMatch(e -> e.startsWith("login")));
    }

    /**
     * Only the level varies. The plug-in parses it as a number (see
     * roleLevelThatIsNotANumberThrows).
     */
    private RoleInfo role(String level) {
        RoleInfo role = new RoleInfo();
        role.role_id = "r1";
        role.role_name = "Hero";
        role.server_id = "1";
        role.server_name = "一区";
        role.role_level = level;
        return role;
    }

    /**
     * Clearing events first makes index 0 the outcome of this payment; any later events are
     * ignored.
     */
    private String pay(OrderBean order) throws InterruptedException {
        events.clear();
        plugin.payChannel(activity, order);
        await(() -> !events.isEmpty());
        return events.get(0);
    }

    @Test
    public void applicationCreateTurnsOffOaidAndProtocol() {
        // Both features are on until the application-create hook runs.
        assertTrue(SDKConfig.getInstance().isOaidEnable() && SDKConfig.getInstance().isShowProtocol());
        plugin.onChannelApplicationCreate(RuntimeEnvironment.getApplication());
        assertFalse(SDKConfig.getInstance().isOaidEnable() || SDKConfig.getInstance().isShowProtocol());
    }

    @Test
    public void lifecycleIsForwardedToTheChannel() throws Exception {
        login();
        plugin.onChannelCreate(activity, null);
        plugin.onChannelStart(activity);
        plugin.onChannelRestart(activity);
        plugin.onChannelResume(activity);
        // Resume has marked the channel online.
        assertTrue(GSCPubCommon.getInstance().isOnline());
        plugin.onChannelNewIntent(activity, new Intent());
        plugin.onChannelSaveInstanceState(activity, null);
        plugin.onChannelConfigurationChanged(activity, new Configuration());
        plugin.onChannelActivityResult(activity, 1, 0, null);
        // Null bundles and empty arrays check that forwarding these calls does not throw.
        plugin.onChannelRequestPermissionsResult(1, new String[0], new int[0]);
        plugin.onChannelPause(activity);
        plugin.onChannelStop(activity);
        // Stop has marked the channel offline.
        assertFalse(GSCPubCommon.getInstance().isOnline());
        plugin.onChannelDestroy(activity);
        // Destroy has stopped the heartbeat.
        assertFalse(GSCPubCommon.getInstance().isHeart());
    }

    @Test
    public void roleEventsReachTheChannelAndTheServer() throws Exception {
        login();
        plugin.channeEnterGame(activity, role("3"));
        plugin.channeCreateNewRole(activity, role("1"));
        plugin.channeRoleLevelUp(activity, role("4"));
        // The level-up report and the stub's role list are filled asynchronously, so both are
        // awaited.
        await(() -> server.getReports().contains("level:r1") && !GSCPubCommon.getInstance().getCreatedRoles().isEmpty());
        // The stub records the zone as serverId/roleId, so server "1" and role "r1" give "1/r1".
        assertEquals("1/r1", GSCPubCommon.getInstance().getZone());
    }

    @Test(expected = NumberFormatException.class)
    public void roleLevelThatIsNotANumberThrows() {
        // This is thrown at once, from inside the call, with no login first.
        plugin.channeEnterGame(activity, role("three"));
    }

    @Test
    public void loginHandsOurTokenToTheHostAsPartnerData() throws Exception {
        login();
        // Index 0 is "init", and index 1 passes the token that our server issued, wrapped in
        // partner JSON.
        assertEquals("login {\"oauth_token\":\"" + SharePreferencesCache.getToken() + "\"}", events.get(1));
        // Gson leaves every field of "{}" null, so the host is told of a failure because the
        // channel oauth_token is null.
        BaseChannelAccount.getInstance().onLoginSuccess(new Gson().fromJson("{}", LoginResult.class));
        assertEquals("login failed channel oauth_token is null", events.get(2));
        // The stub tells the plug-in's account listener, which the host receives as a logout.
        GSCPubCommon.getInstance().expireAccount();
        assertTrue(events.contains("logout"));
    }

    @Test
    public void payListenerHearsSuccessFailureAndCancel() throws Exception {
        login();
        // Entering the game first gives the plug-in the role it needs to build an order.
        plugin.channeEnterGame(activity, role("3"));
        OrderBean order = new OrderBean();
        order.data = new OrderBean.DataBean();
        events.clear();
        plugin.payChannel(activity, order);
        // This is checked at once, without await. An order without partner_data must reach no
        // listener.
        assertTrue("no partner_data: nothing called", events.isEmpty());
        order.data.partner_data = new OrderBean.DataBean.PartnerDataBean();
        order.data.partner_data.cpOrderId = "cp-9";
        // The server turns amount into an exact integer, so "600" is accepted and "6.5" would be
        // rejected as a bad field.
        order.data.partner_data.amount = "600";
        // The stub's default cashier answers ERROR_UNPAID, which the host hears as a failure
        // carrying cpOrderId.
        assertEquals("pay failed cp-9", pay(order));
        GSCPubCommon.getInstance().setCashier(TestSupport.PAID);
        assertEquals("paid cp-9", pay(order));
        // Error code 1000 is heard by the host as a cancel with its own message, not as a failure.
        GSCPubCommon.getInstance().setCashier((outTradeNo, notifyUrl, orderSign, listener) -> listener.onFailed(outTradeNo, new BSGameSdkError(1000, "closed")));
        assertEquals("cancel 取消支付", pay(order));
    }

    @Test
    public void exitReportsQuitAndEndsTheProcess() throws Exception {
        login();
        // The stub confirms exit at once, and the plug-in then ends the process.
        TestSupport.assertExits(plugin::exitChannelGame);
        // The quit report is awaited after the exit, because it can arrive on another thread after
        // the exit call has unwound.
        await(() -> server.getReports().stream().anyMatch(r -> r.startsWith("quit:")));
    }

    @Test
    public void showMsgToasts() throws Exception {
        plugin.showMsg("hello");
        // The toast may be posted to the main looper, which await runs.
        await(() -> "hello".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Override
    public void onInitSuccess() {
        events.add("init");
    }

    @Override
    public void onInitFailed(String msg) {
        events.add("init failed");
    }

    @Override
    public void onLoginSuccess(String data) {
        events.add("login " + data);
    }

    @Override
    public void onLoginFailed(String msg) {
        events.add("login failed " + msg);
    }

    @Override
    public void onLogoutSuccess() {
        events.add("logout");
    }

    /**
     * The order id is recorded, not msg, so the pay tests match on cpOrderId.
     */
    @Override
    public void onSuccess(String msg, String orderId) {
        events.add("paid " + orderId);
    }

    /**
     * As with success, the order id is recorded and msg is dropped.
     */
    @Override
    public void onFailed(String msg, String orderId) {
        events.add("pay failed " + orderId);
    }

    @Override
    public void onCancel(String msg) {
        // Only a cancel records its message, which has no order id.
        events.add("cancel " + msg);
    }
}
