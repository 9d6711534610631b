package com.xh.libcommon.view;

import static com.drametor.gamesdk.channel.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drametor.gamesdk.channel.TestSupport;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The consent dialog with the protocol config of the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogTest {
    /**
     * Set by show(); view() needs it, so every test calls show() first.
     */
    private ProtocolDialog dialog;

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /**
     * Looks an id up by its name in the app's package. The caller's declared type is cast without
     * a check, so a wrong type fails with ClassCastException where the result is assigned.
     */
    private <T extends View> T view(String name) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    private void show() throws Exception {
        // The server must run before the dialog asks for its protocol config.
        TestSupport.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new ProtocolDialog(activity);
        dialog.show();
        TextView introduce = view("tv_agree_introduce");
        // Until this text arrives, the link spans below may not be in place yet.
        await(() -> introduce.getText().toString().startsWith("为保障您的权益"));
    }

    @Test
    public void linksOpenTheWebPaneAndBackReturns() throws Exception {
        show();
        TextView links = view("tv_agree_txt");
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        // The span at index 1 must cover exactly the bracketed title expected for the privacy
        // link.
        assertEquals("《隐私政策》", links.getText().subSequence(((Spanned) links.getText()).getSpanStart(spans[1]), ((Spanned) links.getText()).getSpanEnd(spans[1])).toString());
        // Clicking a link opens the web pane inside the dialog.
        spans[1].onClick(links);
        assertEquals(View.VISIBLE, view("agree_ll").getVisibility());
        // The view id is spelled webvie in the layout.
        assertEquals("http://127.0.0.1:18923/privacy", shadowOf((WebView) view("webvie")).getLastLoadedUrl());
        // While the pane is open, another link reloads the same WebView rather than opening a
        // second pane.
        spans[0].onClick(links);
        assertEquals("http://127.0.0.1:18923/agreement", shadowOf((WebView) view("webvie")).getLastLoadedUrl());
        // Back hides the pane and brings the consent text back.
        view("iv_back").performClick();
        assertEquals(View.GONE, view("agree_ll").getVisibility());
        assertEquals(View.VISIBLE, view("rl_agree_txt").getVisibility());
    }

    @Test
    public void acceptStoresTheFlagAndRegistersTheDeviceId() throws Exception {
        show();
        // The flag must start false; any flag left by an earlier test would break this check.
        assertFalse(ProtocolDialog.getProtocolState());
        view("accept_btn").performClick();
        assertTrue(ProtocolDialog.getProtocolState());
        // The DeviceIdentifier stub only notes that register was called, and its static is not
        // cleared by reset().
        assertTrue(DeviceIdentifier.isRegistered());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refuseEndsTheProcessAndStoresNothing() throws Exception {
        show();
        // Refusing calls System.exit, which assertExits catches.
        TestSupport.assertExits(view("refuse_btn")::performClick);
        // The refusal must store nothing, so the flag is still false afterwards.
        assertFalse(ProtocolDialog.getProtocolState());
    }
}
