/*
 * Puts a transparent, clickable, full-screen view on the activity's decor view while the channel's
 * login is pending, and removes it again. The view is found by its tag, so show and hide do not
 * need a kept reference.
 */
package com.drametor.gamesdk.channel.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * While the channel's login is open, a clickable full-screen mask lies over the game, so a tap
 * can bring the login back.
 */
public class BaseHelper {
    /**
     * The tag is the only link between the mask added in show and the one found in hide.
     */
    private static final String LOGIN_MASK_TAG = "login_click_mask";

    public void showLoginClickMask(Activity activity, View.OnClickListener onClickListener) {
        // Any earlier mask is removed first, so repeated calls leave exactly one.
        hideLoginClickMask(activity);
        View mask = new View(activity);
        mask.setTag(LOGIN_MASK_TAG);
        // Being clickable makes the mask consume touches, so taps do not reach the game beneath.
        mask.setClickable(true);
        mask.setOnClickListener(onClickListener);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask,
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hideLoginClickMask(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View mask = decor.findViewWithTag(LOGIN_MASK_TAG);
        // Calling hide when no mask is present is a no-op.
        if (mask != null) {
            decor.removeView(mask);
        }
    }
}
