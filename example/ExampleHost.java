/*
 * A Robolectric test that drives YouWangPluginLogic the way a host app would, in order:
 * application create, the listeners, the activity lifecycle, init, login, the three role reports,
 * one payment, and finally the protocol dialog. Every callback line goes through hear, which
 * prints it and appends it to heard. The test's waits are gated on the size of that list, or on
 * the SdkServer's recorded reports, so each step starts only after the step before it has
 * answered. Any change to the number of hear calls shifts the counts that later waits expect.
 */
import android.app.Activity;
import android.widget.TextView;

import com.drametor.gamesdk.channel.TestSupport;
import com.sdkserver.SdkServer;
import com.xh.channel.SDKManager;
import com.xh.channel.bean.OrderBean;
import com.xh.libcommon.SDKConfig;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.view.ProtocolDialog;
import com.xh.youwanglibrary.openapi.YouWangPluginLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: the aggregator host's part, under Robolectric (the Android host, which has already
 * run ChannelApplication). It prints what each listener receives.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * Every line heard, in arrival order. Its size is the progress counter that the
     * TestSupport.await conditions below check.
     */
    private final List<String> heard = new ArrayList<>();

    private void hear(String line) {
        System.out.println(">> " + line);
        heard.add(line);
    }

    @Test
    public void run() throws Exception {
        // The SdkServer from TestSupport. Its getReports() list is read after the role calls.
        SdkServer server = TestSupport.server();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        YouWangPluginLogic plugin = new YouWangPluginLogic();
        // The application-level hook runs first, before any activity call. The SDKConfig values
        // printed next are read after it.
        plugin.onChannelApplicationCreate(RuntimeEnvironment.getApplication());
        // This is the first entry in heard. That is why the wait after init expects a size of 2
        // and not 1.
        hear("SDKConfig oaid = " + SDKConfig.getInstance().isOaidEnable() + ", protocol = " + SDKConfig.getInstance().isShowProtocol());
        SDKManager.getInstance().setLoginListener(new ILoginListener() {
            @Override
            public void onLoginSuccess(String data) {
                hear("login success " + data);
            }

            @Override
            public void onLoginFailed(String msg) {
                hear("login failed " + msg);
            }
        });
        // Success and failure print the same "pay msg orderId" form, so only the message tells
        // them apart. Cancel has no order id.
        SDKManager.getInstance().setPayListener(new IPayListener() {
            @Override
            public void onSuccess(String msg, String orderId) {
                hear("pay " + msg + " " + orderId);
            }

            @Override
            public void onFailed(String msg, String orderId) {
                hear("pay " + msg + " " + orderId);
            }

            @Override
            public void onCancel(String msg) {
                hear("pay " + msg);
            }
        });
        // The lifecycle calls go create, start, resume, in the order Android would deliver them,
        // before initChannel.
        plugin.onChannelCreate(game, null);
        plugin.onChannelStart(game);
        plugin.onChannelResume(game);
        plugin.initChannel(game, new IInitListener() {
            @Override
            public void onInitSuccess() {
                hear("init success");
            }

            @Override
            public void onInitFailed(String msg) {
                hear("init failed " + msg);
            }
        });
        // A size of 2 means the SDKConfig line plus one init line, whether it was success or
        // failure.
        TestSupport.await(() -> heard.size() == 2);
        plugin.loginChannel(game);
        // A size of 3 means one login callback has arrived after init.
        TestSupport.await(() -> heard.size() == 3);

        RoleInfo role = new RoleInfo();
        role.role_id = "r1";
        role.role_name = "Hero";
        role.server_id = "1";
        role.server_name = "一区";
        role.role_level = "1";
        // Enter game, create role and level up each receive the same RoleInfo.
        plugin.channeEnterGame(game, role);
        plugin.channeCreateNewRole(game, role);
        plugin.channeRoleLevelUp(game, role);
        // The wait asks for at least two reports out of the three role calls.
        TestSupport.await(() -> server.getReports().size() >= 2);
        hear("server reports " + server.getReports());

        OrderBean order = new OrderBean();
        order.data = new OrderBean.DataBean();
        order.data.partner_data = new OrderBean.DataBean.PartnerDataBean();
        order.data.partner_data.cpOrderId = "cp-1";
        order.data.partner_data.amount = "600";
        order.data.partner_data.goodsName = "60 gems";
        order.data.partner_data.roleId = "r1";
        order.data.partner_data.roleName = "Hero";
        order.data.partner_data.serverId = "1";
        order.data.partner_data.serverName = "一区";
        order.data.partner_data.level = 1;
        // The count is taken here, after the "server reports" line, so any pay callback that
        // follows (success, failure or cancel) makes the size grow past it.
        int before = heard.size();
        plugin.payChannel(game, order);
        TestSupport.await(() -> heard.size() > before);

        ProtocolDialog dialog = new ProtocolDialog(game);
        dialog.show();
        // The TextView is found by its resource name at run time, through getIdentifier in the
        // activity's package. A missing id gives 0, and findViewById then returns null.
        TextView introduce = dialog.findViewById(game.getResources().getIdentifier("tv_agree_introduce", "id", game.getPackageName()));
        // The intro text is set asynchronously. The wait holds until it starts with the expected
        // prefix.
        TestSupport.await(() -> introduce.getText().toString().startsWith("为保障"));
        hear("ProtocolDialog: " + introduce.getText());
        hear("ProtocolDialog: " + ((TextView) dialog.findViewById(game.getResources().getIdentifier("tv_agree_txt", "id", game.getPackageName()))).getText());
    }
}
