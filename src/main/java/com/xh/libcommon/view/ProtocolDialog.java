/*
 * Shows a modal agreement prompt whose acceptance is stored in preferences under Protocol_state
 * and read back through getProtocolState. The constructor starts an asynchronous fetch of a
 * ProtocolConfig before any view exists. onCreate then inflates the layout by resource name, wires
 * the buttons and two clickable links, and applies the instructions text if the config already
 * arrived; if the fetch finishes later, its callback posts the same update to the main thread. A
 * link click swaps the text panel for a WebView showing the agreement or privacy URL, and back
 * swaps them again. Accepting registers DeviceIdentifier, stores true and dismisses; refusing ends
 * the process.
 */
package com.xh.libcommon.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.model.ProtocolConfig;
import com.xh.libcommon.tools.CommonHttpApi;
import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.SpUtils;

public class ProtocolDialog extends Dialog implements View.OnClickListener {

    /**
     * Preference key shared by getProtocolState and setProtocolState; changing its value makes any
     * previously stored acceptance unreadable, so the prompt counts as not accepted again.
     */
    public static String Protocol_state = "xh_Protocol_state";

    private Button refuseBtn;
    private Button acceptBtn;
    private ImageButton backIv;
    private TextView titleTv;
    private WebView webView;
    private RelativeLayout contentRl;
    private String userAgree = "";
    private String userPrivacy = "";
    private TextView agreeIntroduceTv;
    private ProtocolConfig protocolConfig;
    private Handler mainHandler;
    private LinearLayout txtLl;
    private RelativeLayout rlContent;
    private TextView txtTv;
    private TextView tv_agree_introduce;
    private SpannableStringBuilder spannable;

    public ProtocolDialog(Context context) {
        // The theme is looked up by name at runtime, so a style with exactly this name must exist
        // in the app's resources.
        super(context, ResourcesUtil.getStyleId(context, "xh_libcommon_ThemeAppDialog"));
        // Starting the request here puts it in flight before show() triggers onCreate, so the
        // result may land before or after the views exist; that is why both preloading and
        // onCreate set the instructions text.
        preloading();
    }

    public static boolean getProtocolState() {
        // Returns false when nothing has been stored yet, so a fresh install reports not accepted;
        // the cast expects SpUtils to hand back a Boolean for this key.
        return (boolean) SpUtils.getValue(Protocol_state, false);
    }

    private void setProtocolState(boolean state) {
        SpUtils.putValue(Protocol_state, state);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayoutId(getContext(), "xh_protocol_dialog"));
        backIv = findViewById(ResourcesUtil.getIdId(getContext(), "iv_back"));
        tv_agree_introduce = findViewById(ResourcesUtil.getIdId(getContext(), "tv_agree_introduce"));
        txtLl = findViewById(ResourcesUtil.getIdId(getContext(), "rl_agree_txt"));
        txtTv = findViewById(ResourcesUtil.getIdId(getContext(), "tv_agree_txt"));
        String userAgreeTxt = ResourcesUtil.getString(getContext(), ResourcesUtil.getStringId(getContext(), "xh_user_start_agreement_txt2"));
        spannable = new SpannableStringBuilder(userAgreeTxt);
        // ClickableSpan.onClick only receives touches when the TextView uses LinkMovementMethod;
        // without this the links render but do nothing.
        txtTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Offsets 4–10 mark the user-agreement link and 11–17 the privacy link, with the end index
        // exclusive; they are fixed positions in the string resource, so editing or translating
        // that string means moving them, and a string shorter than 17 characters makes setSpan
        // throw IndexOutOfBoundsException.
        spannable.setSpan(new ProtocolDialog.AgreeClickSpan(true),
                4,
                10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ProtocolDialog.AgreeClickSpan(false),
                11,
                17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTv.setText(spannable);
        contentRl = findViewById(ResourcesUtil.getIdId(getContext(), "agree_ll"));
        refuseBtn = findViewById(ResourcesUtil.getIdId(getContext(), "refuse_btn"));
        acceptBtn = findViewById(ResourcesUtil.getIdId(getContext(), "accept_btn"));
        webView = findViewById(ResourcesUtil.getIdId(getContext(), "webvie"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(true); // 开启 "多窗口"
        webSettings.setJavaScriptEnabled(true); // 开启 JavaScript 支持
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false); // 设置是否可以访问文件
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy even if it is stale, so an updated
        // agreement page may not show while an older cached one exists.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true); // HTML5（ DOM Storage ）
        webSettings.setDatabaseEnabled(true); // 设置 Database Storage API 是否可用
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowContentAccess(false); // 是否可访问 Content Provider 的资源
        webSettings.setAllowFileAccessFromFileURLs(false); // 是否允许通过 file url 加载的 Javascript 读取其他的本地文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true);
        refuseBtn.setOnClickListener(this);
        acceptBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
        // Covers the case where preloading finished before onCreate; the checks mirror the early
        // returns in the fetch callback, so a missing or empty text keeps the layout's default.
        if (protocolConfig != null && protocolConfig.data != null
                && !TextUtils.isEmpty(protocolConfig.data.instructions_text)) {
            tv_agree_introduce.setText(protocolConfig.data.instructions_text);
        }
    }


    @Override
    public void onClick(View v) {
        // All three views use this dialog as their listener, so the view id decides which action
        // runs.
        if (v.getId() == refuseBtn.getId()) {
            // Ends the process without storing anything, so the stored state stays false.
            System.exit(0);
        } else if (v.getId() == acceptBtn.getId()) {
            // The device identifier is registered only after consent, and before the acceptance
            // flag is written.
            initOaid();
            setProtocolState(true);
            dismiss();
        } else if (v.getId() == backIv.getId()) {
            // Undoes AgreeClickSpan.onClick: hides the web panel and the back button and shows the
            // agreement text again.
            contentRl.setVisibility(View.GONE);
            txtLl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.GONE);
        }
    }

    private void initOaid() {
        DeviceIdentifier.register(AppGlobals.getApplication());
    }


    /**
     * protocolConfig is assigned before the null checks, so a config without instructions text is
     * still kept for the link URLs. onError leaves protocolConfig as it was, null on a first
     * failure, and the links then only switch panels.
     */
    public void preloading() {
        CommonHttpApi.getInstance().getProtocolConfig(new CallBack() {
            @Override
            public void onSuccess(Object response) {
                protocolConfig = (ProtocolConfig) response;
                if (protocolConfig == null) {
                    return;
                }
                if (protocolConfig.data == null) {
                    return;
                }
                if (TextUtils.isEmpty(protocolConfig.data.instructions_text)) {
                    return;
                }
                // The callback may run off the main thread, so the view update is posted through
                // the main-looper handler.
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // tv_agree_introduce is null until onCreate runs; in that case onCreate
                        // applies the text itself from the stored config.
                        if (tv_agree_introduce != null){
                            tv_agree_introduce.setText(protocolConfig.data.instructions_text);
                        }
                    }
                });
            }

            @Override
            public void onError(String response) {

            }
        });
    }


    /**
     * Creates a handler bound to the main looper on first use and reuses it afterwards.
     */
    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * One instance per link in the agreement sentence; isUserAgree picks the agreement URL when
     * true and the privacy URL when false.
     */
    private class AgreeClickSpan extends ClickableSpan {

        private boolean isUserAgree;

        public AgreeClickSpan(boolean isUserAgree) {
            this.isUserAgree = isUserAgree;
        }

        @Override
        public void onClick(View widget) {
            // The panels switch before the config check, so a click with no config loaded shows an
            // empty web panel, which back can still close.
            contentRl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);
            txtLl.setVisibility(View.GONE);
            // 配置尚未加载完成时无可打开的地址
            if (protocolConfig == null || protocolConfig.data == null) {
                return;
            }
            if (isUserAgree) {
                webView.loadUrl(protocolConfig.data.user_agreement_url);
            } else {
                webView.loadUrl(protocolConfig.data.privacy_policy_url);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link colour and underline; the two calls after it override
            // both, so they must stay after it.
            super.updateDrawState(ds);
            //设置字体颜色
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }
    }

}
