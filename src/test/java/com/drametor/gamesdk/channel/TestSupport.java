package com.drametor.gamesdk.channel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drametor.gamesdk.module.init.InitModule;
import com.gsc.pub.GSCPubCommon;
import com.sdkserver.SdkServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * The server stand-in on the port of the manifest setting, a bounded wait on the main looper, a
 * catch for System.exit, and a reset of the singletons between tests.
 */
public final class TestSupport {
    /**
     * Every class named here must declare a static, non-final field called exactly INSTANCE, or
     * reset() throws. A class left off this list keeps its state into the next test; for example,
     * the cashier a test sets on GSCPubCommon lives in that instance.
     */
    private static final String[] SINGLETONS = {
        "com.drametor.ywsdk.Uwhy", "com.drametor.gamesdk.channel.bilibili.BilibiliHelper",
        "com.drametor.gamesdk.module.init.InitModule", "com.drametor.gamesdk.module.account.AccountModule",
        "com.drametor.gamesdk.common.cache.MemoryCache", "com.drametor.gamesdk.common.bean.ApiDataBean",
        "com.drametor.gamesdk.common.utils.DialogManagePool", "com.drametor.gamesdk.channel.base.BaseChannelAccount",
        "com.drametor.gamesdk.channel.base.BaseChannelInit", "com.xh.libcommon.SDKConfig",
        "com.xh.channel.SDKManager", "com.gsc.pub.GSCPubCommon"};

    /**
     * A cashier that takes the payment: the channel's pay notify marks the order paid on our
     * server, then the channel reports success. Only tests pay.
     */
    public static final GSCPubCommon.Cashier PAID = (outTradeNo, notifyUrl, orderSign, listener) -> {
        // The Cashier signature allows no checked exception, so any IOException becomes an
        // AssertionError that fails the calling test.
        try {
            // setDoOutput with a written body makes HttpURLConnection send a POST, which is how
            // the server reads the form fields.
            HttpURLConnection notify = (HttpURLConnection) new URL(notifyUrl).openConnection();
            notify.setDoOutput(true);
            notify.getOutputStream().write(("out_trade_no=" + outTradeNo + "&order_sign=" + orderSign).getBytes());
            // getResponseCode sends the request and waits for the reply, so the notify is done
            // before the listener hears success.
            if (notify.getResponseCode() != 200) {
                throw new AssertionError("notify: HTTP " + notify.getResponseCode());
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The channel trade number is derived from ours, so order YW123 reports bs-YW123.
        listener.onSuccess(outTradeNo, "bs-" + outTradeNo);
    };

    private TestSupport() {
    }

    /**
     * The base URL must carry an explicit port, since URI.getPort gives -1 when it has none.
     * SdkServer.start returns the first server for the rest of the process, so its tokens and
     * orders are shared by all tests.
     */
    public static SdkServer server() throws Exception {
        return SdkServer.start(URI.create(InitModule.getInstance().getBaseUrl()).getPort());
    }

    /**
     * The condition is checked before each round, so a condition that is already true returns at
     * once. Each round runs the tasks posted to the main looper, then sleeps 10 ms so that HTTP
     * worker threads can finish. i runs from 0 to 1000 without failing, so the test fails on the
     * 1002nd false check, after about 10 s of sleeping.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 1000) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Runs action, which must end the process; System.exit is turned into a SecurityException.
     */
    public static void assertExits(Runnable action) {
        // checkPermission allows everything, so that only an exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exception unwinds System.exit out of action and up to the catch below; the
                // status shows in its message.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // This is an AssertionError, not a SecurityException, so the catch lets it through and
            // the test fails.
            throw new AssertionError("no exit");
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            // The manager is removed even when the test fails, so later code can set or use exits
            // normally.
            System.setSecurityManager(null);
        }
    }

    /**
     * Only the INSTANCE fields are cleared. Other statics, such as SdkServer's running server and
     * DeviceIdentifier's registered application, survive into later tests.
     */
    public static void reset() throws ReflectiveOperationException {
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("INSTANCE");
            // setAccessible is needed because the fields may be private, as in GSCPubCommon.
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
