/*
 * Stand-in for the framework's ad plug-in interface, which the game calls.
 */
package com.game.x6.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;

import java.util.List;

public interface IAd {
    boolean isSupportMethod(String methodName);

    void showBannerAd(int pos, IAdListener listener);

    void showBannerAd(ViewGroup containerView, IAdListener listener);

    void closeBannerAd();

    void loadSplash();

    boolean isSplashReady();

    void showSplashAd(IAdListener listener);

    void showSplashAd(IAdListener listener, boolean isHotLaunch);

    boolean isInterstitialAdReady();

    void loadInterstitialAD(IAdListener listener);

    void showInterstitialAd();

    boolean isVideoAdReady();

    void loadVideoAd(IAdListener listener);

    void showVideoAd();

    void loadRewardVideoAd(IRewardedAdListener listener);

    boolean isRewardVideoReady();

    void showRewardVideoAd(String itemName, int itemNum);

    void loadNativeTemplateAD(Activity context, INativeAdListener listener);

    void hideNativeTemplateAD(Activity context);

    boolean showNativeTemplateAD(Activity context, NativeAdData data, ViewGroup containerView, List<View> clickableViews, View dislikeView, IAdListener listener);

    boolean isNativeTemplateADReady();

    void loadNativeRenderAD(Activity context, INativeAdListener listener);

    void showNativeRenderAD(Activity context, NativeAdData data, ViewGroup containerView, List<View> clickableViews, View dislikeView, IAdListener listener);

    void hideNativeRenderAD(Activity context);

    boolean isNativeRenderADReady();
}
