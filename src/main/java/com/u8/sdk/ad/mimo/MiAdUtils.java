/*
 * Builds the dialog in which the interstitial template ad (IV_SHOW_TYPE 1) renders: the view
 * native_insert_ad_root of its layout is the template container. The dialog closes once the ad
 * rendered in it has gone.
 */
package com.u8.sdk.ad.mimo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.u8.sdk.utils.ResourceHelper;

public class MiAdUtils {

    public static Dialog getRenderNativeContainerView(Activity activity) {
        final Dialog dialog = new Dialog(activity, ResourceHelper.getIdentifier(activity, "R.style.native_insert_dialog"));
        dialog.setContentView(ResourceHelper.getIdentifier(activity, "R.layout.u8_native_insert_dialog"));
        ViewGroup adRoot = dialog.findViewById(ResourceHelper.getIdentifier(activity, "R.id.native_insert_ad_root"));
        adRoot.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (((ViewGroup) parent).getChildCount() == 0) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }
}
