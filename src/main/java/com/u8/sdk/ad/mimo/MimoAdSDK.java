/*
 * Wraps the com.xiaomi.ad.mediation SDK behind one lazily created object that loads and shows
 * banner, full-screen interstitial, rewarded video, template native and self-rendered feed native
 * ads, and reports results to U8BX and the game's listeners. initSDK reads the position IDs and
 * starts the SDK. initInActivity then builds one loader per configured position. Each load method
 * stores its listener in a field and keeps the loaded ad object plus a ready flag, and the
 * matching show method checks that flag before it attaches interaction callbacks. isInit turns
 * true only when the init callback reports success, so until then every public entry point runs
 * initSDK and initInActivity again and rebuilds the loaders. Listener fields are shared per ad
 * type, so the most recent load call decides who gets every later callback for that type.
 */
package com.u8.sdk.ad.mimo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.game.x6.sdk.plugin.U8BX;
import com.game.x6.sdk.utils.AdUtils;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8RemoteConfig;
import com.u8.sdk.utils.CheckParam;
import com.u8.sdk.utils.ResourceHelper;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all ad state as instance fields of one object; getInstance creates it on first use and has
 * no synchronization.
 */
public class MimoAdSDK {

    /**
     * Tag passed to every Log call in this class.
     */
    private final String TAG = "U8SDKMimoAdSDK";
    /**
     * Created by getInstance on first call and then reused for the life of the process.
     */
    private static MimoAdSDK instance;

    /**
     * appID and appName are required; the other position IDs below are optional, and an empty one
     * means initInActivity skips that ad type's loader.
     */
    private String appID;
    private String appName;
    private String splashPosID;
    private String bannerPosID;
    private String popupPosID;
    private String popupPosHalfID;

    private String rewardVideoPosID;
    private String mRenderNativeAdPos;
    private String mTempleteNativeAdPos;

    /**
     * Filled from "debug_mode" and passed both to setDebug and to setStaging, so one flag switches
     * both modes.
     */
    private boolean testMode = false;

    /**
     * Loader for banners; created in initInActivity, or on demand in showBannerAd if it is still
     * null.
     */
    private MMAdBanner bannerAd;
    /**
     * Banner that is currently shown, kept so closeBannerAd can destroy it.
     */
    private MMBannerAd mMMBannerAd;
    /**
     * Container that the banner renders into; closeBannerAd sets it back to null so that the next
     * show adopts a new container.
     */
    private ViewGroup bannerAdContainer;
    /**
     * Position of the container now in bannerAdContainer; compared with newBannerAdPosition to
     * decide whether a new container must replace it.
     */
    private int bannerAdPositon;
    /**
     * Position passed most recently to the int overload of showBannerAd.
     */
    private int newBannerAdPosition;

    /**
     * Interstitial loader; popupAdObj below holds the ad it delivered until loadPopupAd destroys
     * it.
     */
    private MMAdFullScreenInterstitial popupAd;
    private MMAdTemplate mAdTemplate;
    private MMAdRewardVideo rewardVideoAd;
    private MMFullScreenInterstitialAd popupAdObj;
    /**
     * True from a successful interstitial load until the ad closes, fails to render, or
     * showPopupAd throws.
     */
    private boolean isPopupAdLoaded = false;
    /**
     * Last loaded rewarded ad; shared by the reward and plain video paths.
     */
    private MMRewardVideoAd rewardVideoAdObj;
    /**
     * Set after a successful rewarded load; cleared on close, on error, or when showRewardVideoAd
     * throws.
     */
    private boolean isRewardVideoReady = false;
    /**
     * Feed loader used by loadNativeRenderAD.
     */
    private MMAdFeed mmAdFeed;
    private MMAdFeed mmAdFeedOrigin;
    /**
     * Last self-rendered ad that was delivered; isRenderAdAdReady and both showNativeRenderAD
     * overloads test it for null.
     */
    private MMFeedAd feedAd;
    private boolean isRenderAdLoaded = false;
    private boolean isTempleteAdLoaded = false;
    /**
     * Dialog built in loadNativeTemplateAD whose root view serves as the template container;
     * showNativeTemplateAD shows it.
     */
    private Dialog mTempleteDialog;
    /**
     * Separate template loader and result for the inline template path, so it never overwrites
     * mMMTemplateAd from the dialog path.
     */
    private MMAdTemplate mAdTemplateOrigin;
    private MMTemplateAd mMMTemplateAdOrigin;
    //激励
    private IRewardedAdListener mRewardVideoListener;
    private IAdListener mVideoAdListener;

    /**
     * Stored by showSplashAd and exposed through getSplashListener.
     */
    private IAdListener splashListener;
    /**
     * Replaced on every loadPopupAd call; all interstitial callbacks and showPopupAd report to it.
     */
    private IAdListener mPopupListener;
    /**
     * Listener for the self-rendered feed ads; hideNativeRenderAD also calls its onClosed.
     */
    private INativeAdListener mINativeAdListener;
    //模板
    private MMTemplateAd mMMTemplateAd;
    /**
     * Listener for the dialog template ad, set in loadNativeTemplateAD.
     */
    private INativeAdListener mMMTemplateAdListener;
    private INativeAdListener mMMTemplateAdListenerOrigin;
    /**
     * Listener for the inline template ad, set in loadNativeTemplateOrigin.
     */
    private INativeAdListener mMMTemplateAdOriginListener;
    //模板尺寸
    private int mSize = 0;
    private int mSizeOrigin = 0;

    /**
     * Lazily creates the single shared instance; two threads calling this at the same time could
     * each create one.
     */
    public static MimoAdSDK getInstance() {
        if (instance == null) {
            instance = new MimoAdSDK();
        }

        return instance;
    }

    /**
     * Copies the ad settings from SDKParams into fields; CheckParam validates only the app ID, the
     * app name and the reward position, so the others may be missing.
     */
    private void parseSDKParams(SDKParams params) {
        appID = params.getString("ad_appid");
        appName = params.getString("app_name");
        testMode = params.getBoolean("debug_mode");

        splashPosID = params.getString("ad_splash_id");
        bannerPosID = params.getString("ad_banner_id");
        popupPosID = params.getString("ad_interstital_id");
        popupPosHalfID = params.getString("ad_interstital_half_id");
        rewardVideoPosID = params.getString("ad_reward_id");
        mTempleteNativeAdPos = params.getString("ad_templete_natvie_id");
        mRenderNativeAdPos = params.getString("ad_render_native_id");
        // Read only so it can be logged; nothing else in this class uses it.
        int iv_show_type = params.getInt("IV_SHOW_TYPE");

        CheckParam.check("XIAOMI AD", "ad_appid", appID);
        CheckParam.check("XIAOMI AD", "app_name", appName);
        CheckParam.check("XIAOMI AD", "ad_reward_id", rewardVideoPosID);

        // Logs the parsed settings through toString below.
        Log.d(TAG, "iv_show_type:" + iv_show_type + "    " + this.toString());
    }

    @Override
    public String toString() {
        // Lists the position IDs for logging; popupPosHalfID and testMode are not included.
        return "MimoAdSDK{" +
                "appID='" + appID + '\'' +
                ", appName='" + appName + '\'' +
                ", splashPosID='" + splashPosID + '\'' +
                ", bannerPosID='" + bannerPosID + '\'' +
                ", popupPosID='" + popupPosID + '\'' +
                ", rewardVideoPosID='" + rewardVideoPosID + '\'' +
                ", mRenderNativeAdPos='" + mRenderNativeAdPos + '\'' +
                ", mTempleteNativeAdPos='" + mTempleteNativeAdPos + '\'' +
                '}';
    }

    public String getSplashPosID() {
        return splashPosID;
    }

    public IAdListener getSplashListener() {
        return splashListener;
    }

    /**
     * Written only by the two init callbacks; every public entry point checks it to decide whether
     * to initialize again.
     */
    private boolean isInit = false;
    /**
     * Parses the parameters and starts the SDK with the application context; success or failure
     * arrives later through the listener and is forwarded to U8BX.
     */
    public void initSDK(SDKParams params) {
        try {
            parseSDKParams(params);

            MiMoNewSdk.init(
                    U8SDK.getInstance().getApplication(),
                    appID,
                    appName,
                    new MIMOAdSdkConfig.Builder()
                            .setDebug(testMode)//调试开关
                            .setStaging(testMode)//沙盒开关
                            .build(),
                    new IMediationConfigInitListener() {

                        @Override
                        public void onSuccess() {
                            // From here on the entry points stop calling initSDK and
                            // initInActivity again.
                            isInit = true;
                            Log.d(TAG, "mi ad config init success");
                            U8BX.getInstance().onInitSuccess();
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            // Stays false, so the next ad call retries the whole initialization.
                            isInit = false;
                            Log.e(TAG, "mi ad config init failed:" + errorCode);
                            U8BX.getInstance().onInitFailed("ad init failed." + errorCode);
                        }
                    }
            );

        } catch (Exception e) {
            // A thrown exception is only printed; neither U8BX nor any ad listener is notified,
            // and isInit keeps its earlier value.
            e.printStackTrace();
        }
    }

    /**
     * Builds one loader for each configured position, using the application context, and calls
     * onCreate on each one before any load method can use it.
     */
    public void initInActivity() {
        if(!TextUtils.isEmpty(bannerPosID)){
            bannerAd = new MMAdBanner(U8SDK.getInstance().getApplication(), bannerPosID);
            bannerAd.onCreate();
        }

        if(!TextUtils.isEmpty(popupPosID)){
            popupAd = new MMAdFullScreenInterstitial(U8SDK.getInstance().getApplication(), popupPosID);
            popupAd.onCreate();
        }

        if(!TextUtils.isEmpty(rewardVideoPosID)){
            rewardVideoAd = new MMAdRewardVideo(U8SDK.getInstance().getApplication(), rewardVideoPosID);
            rewardVideoAd.onCreate();
        }

        // Two independent loaders on the same template position let the dialog path and the inline
        // path each load and keep their own ad.
        if (!TextUtils.isEmpty(mTempleteNativeAdPos)) {
            mAdTemplate = new MMAdTemplate(U8SDK.getInstance().getApplication(), mTempleteNativeAdPos);
            mAdTemplate.onCreate();

            mAdTemplateOrigin = new MMAdTemplate(U8SDK.getInstance().getApplication(), mTempleteNativeAdPos);
            mAdTemplateOrigin.onCreate();
        }

        // Two feed loaders on the same position, matching the template pair above.
        if (!TextUtils.isEmpty(mRenderNativeAdPos)) {
            mmAdFeed = new MMAdFeed(U8SDK.getInstance().getApplication(), mRenderNativeAdPos);
            mmAdFeed.onCreate();

            mmAdFeedOrigin = new MMAdFeed(U8SDK.getInstance().getApplication(), mRenderNativeAdPos);
            mmAdFeedOrigin.onCreate();
        }

    }

    /**
     * Records the requested position before delegating, so that the container check in the other
     * overload sees a position change; AdUtils builds a new container for the position on each
     * call.
     */
    public void  showBannerAd(Activity context, int pos, IAdListener listener){
        if(!isInit){
            initSDK(U8SDK.getInstance().getSDKParams());
            initInActivity();
        }
        newBannerAdPosition = pos;

        showBannerAd(context, AdUtils.generateBannerViewContainer(context, pos), listener);
    }
    /**
     * Set true on every show and false by closeBannerAd; the load callback checks it so that a
     * banner that arrives after a close is not shown.
     */
    private boolean needShowBanner = false;
    /**
     * Reset by closeBannerAd; when true, showBannerAd returns at once.
     */
    private boolean isBannerShowing = false;
    /**
     * Loads one banner into a container and shows it when it arrives; every failure, including
     * thrown exceptions, goes to the listener passed in.
     */
    public void showBannerAd(Activity context, ViewGroup container, IAdListener listener){
        try{
            if(!isInit){
                initSDK(U8SDK.getInstance().getSDKParams());
                initInActivity();
            }
            if(isBannerShowing){
                return;
            }
            // Creates the loader on demand if initInActivity skipped it; with no banner ID the
            // listener gets a failure and nothing loads.
            if(bannerAd == null){
                if(TextUtils.isEmpty(bannerPosID)) {
                    Log.e(TAG, "showBannerAd failed. the ad pos id not configed or init failed.");
                    if (listener != null) {
                        listener.onFailed(56, "bannerid未设置");
                    }
                    return;
                }
                bannerAd = new MMAdBanner(U8SDK.getInstance().getApplication(), bannerPosID);
                bannerAd.onCreate();
            }


            needShowBanner = true;
            // Adopts the passed container only when there is none yet or the position changed; for
            // the same position the old container is cleared and reused, and the newly passed one
            // stays unused.
            if(bannerAdContainer == null || bannerAdPositon != newBannerAdPosition) {
                bannerAdContainer = container;
                bannerAdPositon = newBannerAdPosition;
            }else{
                bannerAdContainer.removeAllViews();
            }

            // Requests 640x320 images inside a 600x90 banner view, with deeplinks allowed.
            MMAdConfig adConfig = new MMAdConfig();
            
            adConfig.supportDeeplink = true;
            adConfig.imageWidth = 640;
            adConfig.imageHeight = 320;

            adConfig.viewWidth = 600;
            adConfig.viewHeight = 90;

            // Made visible on each show because closeBannerAd hides it with GONE.
            bannerAdContainer.setVisibility(View.VISIBLE);
            adConfig.setBannerContainer(bannerAdContainer);
            adConfig.setBannerActivity(context);

            bannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {
                @Override
                public void onBannerAdLoaded(List<MMBannerAd> list) {
                    Log.d(TAG, "onAdLoaded banner");
                    // An empty or null result counts as a load failure.
                    if(list == null || list.size() == 0){
                        if(listener != null){
                            listener.onFailed(56, "banner ad load failed");
                        }
                        return;
                    }
                    // onLoaded fires before the checks below, so the listener can receive it for a
                    // banner that is then not shown.
                    if(listener != null){
                        listener.onLoaded();
                    }

                    // closeBannerAd may have run while the load was pending and set the container
                    // to null.
                    if(bannerAd == null || bannerAdContainer == null){
                        return;
                    }
                    if(!needShowBanner){
                        Log.d(TAG, "onAdLoaded banner: banner is hide,don't show");
                        return;
                    }

                    // Only the first banner in the list is shown; the one it replaces is destroyed.
                    if(mMMBannerAd != null){
                        mMMBannerAd.destroy();
                    }
                    mMMBannerAd = list.get(0);
                    mMMBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "banner ad onAdShown");
                            if(listener != null){
                                listener.onShow();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            Log.d(TAG, "banner ad onAdClick");
                            if(listener != null){
                                listener.onClicked();
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.d(TAG, "banner ad onAdClosed");
                            if(listener != null){
                                listener.onClosed();
                            }
                        }

                        @Override
                        public void onAdRenderFail(int code, String msg) {
                            Log.e(TAG, " banner ad onError. code: " + code + "; msg:" + msg);
                            if(listener != null){
                                listener.onFailed(57, "banner ad show failed");
                            }
                        }
                    });

                }

                @Override
                public void onBannerAdLoadError(MMAdError mmAdError) {
                    Log.e(TAG, " banner ad onError. code: " + mmAdError.errorCode + "; msg:" + mmAdError.errorMessage);
                    if(listener != null){
                        listener.onFailed(56, "banner ad load failed");
                    }
                }
            });

        }catch (Exception e){
            // Covers exceptions raised while setting up the load; exceptions inside the async
            // callbacks are not caught here.
            if(listener != null){
                listener.onFailed(57, "banner ad failed." + e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Destroys the shown banner, clears both flags so that pending loads are not shown, and
     * removes the container through AdUtils; the loader remains for the next show.
     */
    public void closeBannerAd(){
        if(mMMBannerAd != null){
            mMMBannerAd.destroy();
        }
        isBannerShowing = false;
        needShowBanner = false;
        if(bannerAdContainer != null){
            bannerAdContainer.setVisibility(View.GONE);
            AdUtils.destroySelf(bannerAdContainer);
            bannerAdContainer = null;
        }
    }

    /**
     * Starts a new interstitial load and disposes of any earlier ad object first; if the loader is
     * missing, the call returns without telling the listener.
     */
    public void loadPopupAd(IAdListener listener){
        try{
            if(!isInit){
                initSDK(U8SDK.getInstance().getSDKParams());
                initInActivity();
            }
            if(popupAd == null){
                Log.e(TAG, "showPopupAd failed. the ad pos id not configed or init failed.");
                return;
            }

            if(popupAdObj != null){
                popupAdObj.onDestroy();
                popupAdObj = null;
            }


            // Stored before the load so that the load callbacks and a later showPopupAd all report
            // to this listener.
            mPopupListener = listener;
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            // Requests portrait 1080x1920 creatives, tied to the activity that is current at load
            // time.
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.setInsertActivity(U8SDK.getInstance().currentActivity());

            popupAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                    Log.e(TAG, " pop ad onFullScreenInterstitialAdLoadError. code: " + mmAdError.errorCode + "; msg:" + mmAdError.errorMessage);

                    if(mPopupListener != null){
                        mPopupListener.onFailed(56, "pop ad load failed");
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Log.d(TAG, "pop ad loaded");
                    // popupAdObj and the flag are set before onLoaded, so the listener may show the
                    // ad from inside onLoaded.
                    popupAdObj = mmFullScreenInterstitialAd;
                    isPopupAdLoaded = true;
                    if(mPopupListener != null){
                        mPopupListener.onLoaded();
                    }
                }
            });


        }catch (Exception e){
            // Printed first; the listener is then told only if one was already stored.
            e.printStackTrace();
            if(mPopupListener != null){
                mPopupListener.onFailed(57, "fail to get pop ad, " + e.getMessage());
            }
        }
    }

    /**
     * Reflects only the flag; popupAdObj may still point to an ad that has already been shown.
     */
    public boolean isPopupAdReady(){
        return isPopupAdLoaded;
    }

    /**
     * Stays true for the last delivered feed ad, because nothing here clears feedAd after it is
     * shown.
     */
    public boolean isRenderAdAdReady(){
        return feedAd != null;
    }

    /**
     * loadNativeTemplateAD clears this flag when a load starts and sets it when an ad arrives, so it
     * reads false while a load is pending or after an empty result.
     */
    public boolean isTempleteAdReady(){
        return isTempleteAdLoaded;
    }

    /**
     * If nothing is loaded, reports a failure with an empty message and starts a new load with the
     * same listener; otherwise attaches callbacks and shows on the activity returned by
     * currentActivity.
     */
    public void showPopupAd(Activity context){
        try{
            if(!isPopupAdLoaded){
                if(mPopupListener != null){
                    mPopupListener.onFailed(57, "");
                }
                loadPopupAd(mPopupListener);
                return;
            }else{

                // Callbacks are attached on each show and forward to whatever mPopupListener is at
                // that moment.
                popupAdObj.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        /**广告展示*/
                        Log.d(TAG, "pop ad onAdShown");
                        if (mPopupListener != null) {
                            mPopupListener.onShow();
                        }
                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        /**广告点击处理*/
                        Log.d(TAG, "pop ad onAdClick");
                        if (mPopupListener != null) {
                            mPopupListener.onClicked();
                        }
                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        Log.d(TAG, "pop ad onAdVideoComplete");
                        /**视频广告播放完成*/
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        /**广告关闭*/
                        Log.d(TAG, "pop ad onAdClosed");
                        if (mPopupListener != null) {
                            mPopupListener.onClosed();
                        }

                        // Clearing the flag makes the next showPopupAd reload; popupAdObj itself
                        // is kept until loadPopupAd destroys it.
                        isPopupAdLoaded = false;
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        Log.d(TAG, "pop ad onAdVideoSkipped");
                        /**视频广告跳过*/
                        if (mPopupListener != null) {
                            mPopupListener.onSkip();
                        }
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String msg) {
                        /**渲染失败*/
                        //code: 错误码  ; msg: 错误信息
                        Log.e(TAG, "pop ad onAdRenderFail. code:" + code + "msg:" + msg);

                        // Lets the next showPopupAd start a reload instead of showing the failed
                        // ad again.
                        isPopupAdLoaded = false;
                        if (mPopupListener != null) {
                            mPopupListener.onFailed(57, "pop ad failed");
                        }
                    }
                });
                popupAdObj.showAd(U8SDK.getInstance().currentActivity());
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception during show also marks the ad as unusable.
            isPopupAdLoaded = false;
            if(mPopupListener != null){
                mPopupListener.onFailed(57, "fail to show popup ad, " + e.getMessage());
            }
        }
    }

    /**
     * Same flag as isVideoAdReady; reward and plain video share one loaded ad.
     */
    public boolean isRewardVideoReady() {
        return isRewardVideoReady;
    }

    /**
     * Loads one rewarded ad for the given activity; calling it again replaces the stored listener
     * and any earlier ad object, and a missing loader makes it return silently.
     */
    public void loadRewardVideoAd(Activity context, IRewardedAdListener listener){
        try{
            if(!isInit){
                initSDK(U8SDK.getInstance().getSDKParams());
                initInActivity();
            }
            if(rewardVideoAd == null){
                Log.e(TAG, "showRewardVideoAd failed. the ad pos id not configed or init failed.");
                return;
            }
            if(rewardVideoAdObj != null){
                rewardVideoAdObj = null;
            }

            mRewardVideoListener = listener;

            // Falls back to the current time in milliseconds as text, so 1234 ms gives "1234" when
            // no user token is present; otherwise the SDK user ID from the token is used.
            String uid = ""+System.currentTimeMillis();
            if(U8SDK.getInstance().getUToken() != null){
                uid = U8SDK.getInstance().getUToken().getSdkUserID();
            }

            MMAdConfig adConfig = new  MMAdConfig();
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            adConfig.userId = uid;
            // Portrait 1080x1920 creatives, with the user ID attached to the request.
            adConfig.setRewardVideoActivity(context);

            rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                    Log.e(TAG," pop ad onRewardVideoAdLoadError. code: " + mmAdError.errorCode + "; msg:" + mmAdError.errorMessage);
                    if(mRewardVideoListener != null){
                        mRewardVideoListener.onFailed(56, "reward ad load failed");
                    }
                }

                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                    Log.d(TAG, "reward ad loaded");
                    // The ad object and the ready flag are set before onLoaded, so the listener
                    // may show the ad from inside onLoaded.
                    rewardVideoAdObj = mmRewardVideoAd;
                    isRewardVideoReady = true;
                    if(mRewardVideoListener != null){
                        mRewardVideoListener.onLoaded();
                    }
                }
            });


        }catch (Exception e){
            // Reports through the stored listener, which holds the listener of this call only if
            // the exception came after the assignment above.
            if(mRewardVideoListener != null){
                mRewardVideoListener.onFailed(57, "fail to get reward video ad, " + e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * itemName and itemNum are captured by the callbacks and passed to onReward when the video
     * completes; if no ad is ready, a reload starts and the method returns without a failure
     * callback.
     */
    public void showRewardVideoAd(Activity context, final String itemName,final int itemNum){
        try{

            if(rewardVideoAd == null){
                Log.e(TAG, "showRewardVideoAd failed. the ad pos id not configed or init failed.");
                return;
            }
            // Reloads with the listener already stored, so the caller has to call this method
            // again after onLoaded.
            if(!isRewardVideoReady){
                loadRewardVideoAd(context, mRewardVideoListener);
                return;
            }else{
                rewardVideoAdObj.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                        Log.d(TAG, "reward ad onAdShown");
                        if (mRewardVideoListener != null) {
                            mRewardVideoListener.onShow();
                        }
                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                        Log.d(TAG, "reward ad onAdClick");
                        if(mRewardVideoListener != null){
                            mRewardVideoListener.onClicked();
                        }
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                        // Cleared before the listener runs, so a reload requested from onFailed is
                        // not blocked.
                        isRewardVideoReady = false;
                        Log.e(TAG, "reward ad onAdError. code:" + mmAdError.errorCode + "msg:" + mmAdError.errorMessage);
                        if(mRewardVideoListener != null){
                            mRewardVideoListener.onFailed(57, "reward ad failed");
                        }
                    }

                    // The reward goes out here on video completion; onAdReward below only logs, so
                    // onReward fires once for each completed playback.
                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                        //激励视频播放完成，发放奖励
                        Log.d(TAG, "reward ad onAdVideoComplete called");
                        Log.d(TAG, "reward ad onAdReward");
                        if (mRewardVideoListener != null) {
                            mRewardVideoListener.onReward(itemName, itemNum);
                        }
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                        Log.d(TAG, "reward ad onAdClosed");

                        // Cleared on close so the same ad object is not shown twice; the caller
                        // must load again.
                        isRewardVideoReady = false;
                        if(mRewardVideoListener != null){
                            mRewardVideoListener.onClosed();
                        }
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                        Log.d(TAG, "reward ad onAdReward");
                    }


                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                        Log.d(TAG, "reward ad onAdVideoSkipped");
                        if (mRewardVideoListener != null) {
                            mRewardVideoListener.onSkip();
                        }
                    }
                });

                // Shown on the activity passed in, unlike the interstitial, which uses
                // currentActivity.
                rewardVideoAdObj.showAd(context);
            }
        }catch (Exception e){
            // Any exception during show drops the ready state and reports a failure.
            isRewardVideoReady = false;
            if(mRewardVideoListener != null){
                mRewardVideoListener.onFailed(57, "fail to get reward video ad, " + e.getMessage());
            }

            e.printStackTrace();
        }
    }

    /**
     * Same flag as isRewardVideoReady.
     */
    public boolean isVideoAdReady() {
        return isRewardVideoReady;
    }

    /**
     * Reuses the rewarded loader through an adapter that forwards events to an IAdListener;
     * because the adapter takes over mRewardVideoListener, a later loadRewardVideoAd call sends
     * events elsewhere, and the reverse holds too.
     */
    public void loadVideoAd(IAdListener listener) {
        if(!isInit){
            initSDK(U8SDK.getInstance().getSDKParams());
            initInActivity();
        }
        mVideoAdListener = listener;
        loadRewardVideoAd(U8SDK.getInstance().currentActivity(), new IRewardedAdListener() {
            @Override
            public void onLoaded() {
                Log.d(TAG, "Videoad loaded");
                if(mVideoAdListener != null){
                    mVideoAdListener.onLoaded();
                }
            }

            @Override
            public void onShow() {
                if(mVideoAdListener != null){
                    mVideoAdListener.onShow();
                }
            }

            @Override
            public void onClicked() {
                if(mVideoAdListener != null){
                    mVideoAdListener.onClicked();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Every failure, whether from load or show, is turned into the same load-failure
                // code and message for the IAdListener.
                Log.e(TAG, " pop ad onVideoAdLoadError. code: " + code + "; msg:" + msg);
                if(mVideoAdListener != null){
                    mVideoAdListener.onFailed(56, "reward ad load failed");
                }
            }

            @Override
            public void onClosed() {
                if(mVideoAdListener != null){
                    mVideoAdListener.onClosed();
                }
            }

            @Override
            public void onSkip() {
                if(mVideoAdListener != null){
                    mVideoAdListener.onSkip();
                }
            }

            // Reward events are dropped, since IAdListener has no reward callback.
            @Override
            public void onReward(String itemName, int amount) {

            }
        });
    }

    /**
     * Passes placeholder reward values that the loadVideoAd adapter ignores.
     */
    public void showVideoAd(Activity context) {
        showRewardVideoAd(context, "none", 0);
    }

    /**
     * Stores the listener where getSplashListener can return it, then starts SplashAdActivity from
     * the given context.
     */
    public void showSplashAd(Activity context, IAdListener listener){
        splashListener = listener;
        Intent splashIntent = new Intent(context, SplashAdActivity.class);
        context.startActivity(splashIntent);
    }

    /**
     * Loads an inline template ad into a new padded RelativeLayout that showNativeTemplateOrigin
     * later adds to the caller's view; it fails at once with a listener callback when no template
     * position was configured.
     */
    public void loadNativeTemplateOrigin(Activity context , INativeAdListener listener){
        if(!isInit){
            initSDK(U8SDK.getInstance().getSDKParams());
            initInActivity();
        }
        mMMTemplateAdOriginListener = listener;
        if (mAdTemplateOrigin == null) {
            Log.e(TAG, "loadNativeTemplateOrigin failed. the ad pos id not configed or init failed.");
            if(listener != null){
                listener.onFailed(56, "NativeTemplateADid未设置");
            }
            return;
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // Each load creates a new container and replaces the field, so the container shown belongs
        // to the most recent load.
        mNativeTemplateOriginContainer = new RelativeLayout(context);
        mNativeTemplateOriginContainer.setGravity(Gravity.CENTER);
        mNativeTemplateOriginContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // Pixel padding on all four sides comes from mSizeOrigin.
        mNativeTemplateOriginContainer.setPadding(mSizeOrigin, mSizeOrigin, mSizeOrigin, mSizeOrigin);
        adConfig.setTemplateContainer(mNativeTemplateOriginContainer);
        mAdTemplateOrigin.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                Log.d(TAG,"onTemplateAdLoaded");
                // Keeps only the first template ad; an empty list becomes a failure message built
                // from an MMAdError.
                if (list != null && list.size() > 0) {
                    mMMTemplateAdOrigin = list.get(0);
                    Log.d(TAG,"onTemplateAdLoaded  mMMTemplateAdOrigin: " + mMMTemplateAdOrigin.toString());
                    if (mMMTemplateAdOriginListener != null){
                        mMMTemplateAdOriginListener.onLoaded();
                    }
                }else {
                    if (mMMTemplateAdOriginListener != null){
                        mMMTemplateAdOriginListener.onFailed(56, new MMAdError(-100).toString());
                    }
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                Log.d(TAG,"onTemplateAdLoadError  error: " + mmAdError.toString());
                if (mMMTemplateAdOriginListener != null){
                    mMMTemplateAdOriginListener.onFailed(56, mmAdError.toString());
                }
            }
        });
    }

    /**
     * Ready means only that an ad object exists; the expiry check is computed for the log and does
     * not affect the result.
     */
    public boolean isLoadNativeTemplateOriginReady(){
        Log.d(TAG,"isLoadNativeTemplateOriginReady  mMMTemplateAdOrigin: " + mMMTemplateAdOrigin);
        Log.d(TAG,"isLoadNativeTemplateOriginReady  (!mMMTemplateAdOrigin.isExpired()): " + (mMMTemplateAdOrigin != null && !mMMTemplateAdOrigin.isExpired()));
        if (mMMTemplateAdOrigin != null) {
            return true;
        }else {
            return false;
        }
    }
    private RelativeLayout mNativeTemplateOriginContainer;
    private ViewGroup mNativeTemplateOriginParentContainer;
    /**
     * Attaches the loaded container to containerView at full size and shows the ad into it;
     * returns at once while an inline template is already showing, and data is used only for
     * logging.
     */
    public void showNativeTemplateOrigin(Activity context, NativeAdData data, ViewGroup containerView){
        Log.d(TAG,"showNativeTemplateOrigin  NativeAdData: "+ data.toString());
        Log.d(TAG,"showNativeTemplateOrigin  containerView: "+ containerView);
        Log.d(TAG,"isNativeTemplateADShowing: " + isNativeTemplateADShowing);
        if (isNativeTemplateADShowing){
            return;
        }
        if(isLoadNativeTemplateOriginReady()) {
            mNativeTemplateOriginParentContainer = containerView;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mNativeTemplateOriginContainer.setGravity(Gravity.CENTER);
            // addView throws IllegalStateException if the container still has a parent;
            // removeNativeTemplateOrigin detaches it by clearing the parent's children.
            mNativeTemplateOriginParentContainer.addView(mNativeTemplateOriginContainer,layoutParams);
            mMMTemplateAdOrigin.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                @Override
                public void onAdLoaded(){
                    /**广告加载*/
                    Log.d(TAG,"showNativeTemplateOrigin: onAdLoaded");
                    if (mMMTemplateAdOriginListener != null){
                        mMMTemplateAdOriginListener.onLoaded();
                    }
                }

                @Override
                public void onAdShow(){
                    /**广告曝光*/
                    Log.d(TAG,"showNativeTemplateOrigin: onAdShow()");
                    // Set on exposure, not on the showAd call, so a second show before exposure
                    // passes the guard.
                    isNativeTemplateADShowing = true;
                    if (mMMTemplateAdOriginListener != null){
                        mMMTemplateAdOriginListener.onShow();
                    }
                }

                @Override
                public void onAdClicked(){
                    /**广告点击*/
                    Log.d(TAG,"showNativeTemplateOrigin: onAdClicked()");
                    if (mMMTemplateAdOriginListener != null){
                        mMMTemplateAdOriginListener.onClicked();
                    }
                }

                @Override
                public void onAdDismissed(){
                    /**广告关闭*/
                    Log.d(TAG,"showNativeTemplateOrigin: onAdDismissed()");
                    if (mMMTemplateAdOriginListener != null){
                        mMMTemplateAdOriginListener.onClosed();
                    }
                }

                @Override
                public void onError(MMAdError mmAdError){
                    Log.d(TAG,"showNativeTemplateOrigin: onError  : " + mmAdError.toString());
                    if (mMMTemplateAdOriginListener != null){
                        mMMTemplateAdOriginListener.onFailed(57, mmAdError.toString());
                    }
                }

                @Override
                public void onAdRenderFailed() {
                    Log.d(TAG,"showNativeTemplateOrigin: onAdRenderFailed");
                    if (mMMTemplateAdOriginListener != null){
                        mMMTemplateAdOriginListener.onFailed(57, "Ad Render Failed");
                    }
                }
            });
        }else {
            Log.d(TAG,"showNativeTemplateOrigin: native ad not ready");
            // Reports the failure to the inline listener, which may be null if nothing was loaded.
            if (mMMTemplateAdOriginListener != null){
                mMMTemplateAdOriginListener.onFailed(57, "native ad not ready");
            }
        }
    }

    /**
     * Clears the container and its parent, removes the parent from the content view of the
     * activity returned by currentActivity (not the argument), and resets the showing flag;
     * exceptions are printed and swallowed.
     */
    public void removeNativeTemplateOrigin(Activity activity) {
        try {
            Log.d(TAG,"removeNativeTemplateOrigin");
            if (mNativeTemplateOriginParentContainer != null&&activity!=null) {
                if (mNativeTemplateOriginContainer != null) {
                    mNativeTemplateOriginContainer.removeAllViews();
                }
                mNativeTemplateOriginParentContainer.removeAllViews();
                FrameLayout contentParent = U8SDK.getInstance().currentActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                contentParent.removeView(mNativeTemplateOriginParentContainer);
                // The flag is reset only when a parent container and an activity were present.
                isNativeTemplateADShowing = false;
            }
            // Sends onClosed to the listener stored by loadNativeTemplateOrigin.
            if (mMMTemplateAdOriginListener != null) {
                mMMTemplateAdOriginListener.onClosed();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean isNativeTemplateADShowing = false;
    private boolean isNativeRenderADShowing = false;

    /**
     * Builds a new dialog for each load, uses its root view as the template container, and loads
     * one template ad into it; it fails at once with a listener callback when no template position
     * was configured.
     */
    public void loadNativeTemplateAD(final Activity context, INativeAdListener listener) {
        if(!isInit){
            initSDK(U8SDK.getInstance().getSDKParams());
            initInActivity();
        }

        if (mAdTemplate == null) {
            Log.e(TAG, "loadNativeTemplateAD failed. the ad pos id not configed or init failed.");
            if(listener != null){
                listener.onFailed(56, "NativeTemplateADid未设置");
            }
            return;
        }
        // Cleared until the result arrives; only a delivered ad sets it.
        isTempleteAdLoaded = false;
        mMMTemplateAdListener = listener;
        MMAdConfig adConfig = new MMAdConfig();
        //广告宽高
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;

        // MiAdUtils supplies the dialog; the view with id native_insert_ad_root inside it becomes
        // the template container.
        mTempleteDialog = MiAdUtils.getRenderNativeContainerView(context);
        ViewGroup templateContainer = mTempleteDialog.findViewById(ResourceHelper.getIdentifier(context,"R.id.native_insert_ad_root"));

        // Pixel padding on all sides comes from mSize.
        templateContainer.setPadding(mSize,mSize,mSize,mSize);

        // 整个广告容器
        adConfig.setTemplateContainer(templateContainer);

        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // Keeps only the first ad; an empty list reports a failure and leaves
                // isTempleteAdLoaded false.
                if (list != null && !list.isEmpty()) {
                    Log.d(TAG,"loadNativeTemplateAD  list != null && !list.isEmpty()");
                    mMMTemplateAd = list.get(0);
                    isTempleteAdLoaded = true;
                    if (mMMTemplateAdListener != null){
                        mMMTemplateAdListener.onLoaded();
                    }
                }else {
                    Log.d(TAG,"loadNativeTemplateAD onFailed  模板广告加载失败1");
                    if (mMMTemplateAdListener != null){
                        mMMTemplateAdListener.onFailed(56, "模板广告加载失败");
                    }
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                Log.d(TAG,"loadNativeTemplateAD onTemplateAdLoadError  " + mmAdError.errorMessage);
                isTempleteAdLoaded = false;
                if (mMMTemplateAdListener != null){
                    mMMTemplateAdListener.onFailed(56, "模板广告加载失败 msg:" + mmAdError.toString());
                }
            }
        });

    }


    /**
     * Needs an ad from loadNativeTemplateAD and its dialog; starts rendering into the dialog's
     * container, then shows the dialog and returns true; otherwise it reports a failure and returns
     * false.
     */
    public boolean showNativeTemplateAD(Activity context) {
        if (mMMTemplateAd != null && mTempleteDialog != null && context != null){
            mMMTemplateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                @Override
                public void onAdLoaded() {
                    /**广告加载*/
                    Log.d(TAG,"showNativeTemplateAD onAdLoaded()");
                    if (mMMTemplateAdListener != null){
                        mMMTemplateAdListener.onLoaded();
                    }
                }

                @Override
                public void onAdRenderFailed() {
                    /**广告展示失败*/
                    Log.d(TAG,"showNativeTemplateAD onAdRenderFailed()");
                    if (mMMTemplateAdListener != null){
                        mMMTemplateAdListener.onFailed(57, "广告展示失败");
                    }
                }

                @Override
                public void onAdShow() {
                    /**广告曝光*/
                    Log.d(TAG,"showNativeTemplateAD onAdShow()");
                    if (mMMTemplateAdListener != null){
                        mMMTemplateAdListener.onShow();
                    }
                }

                @Override
                public void onAdDismissed() {
                    /**广告关闭*/
                    Log.d(TAG,"showNativeTemplateAD onAdDismissed()");
                    if (mMMTemplateAdListener != null){
                        mMMTemplateAdListener.onClosed();
                    }
                }

                @Override
                public void onAdClicked() {
                    /**广告点击*/
                    Log.d(TAG,"showNativeTemplateAD onAdClicked()");
                    if (mMMTemplateAdListener != null){
                        mMMTemplateAdListener.onClicked();
                    }
                }

                @Override
                public void onError(MMAdError mmAdError) {
                    /**广告错误信息*/
                    Log.d(TAG,"showNativeTemplateAD onError():" + mmAdError.toString());
                    if (mMMTemplateAdListener != null){
                        mMMTemplateAdListener.onFailed(56, "广告加载失败:" + mmAdError.toString());
                    }
                }
            });
            // Shown after showAd is called, so rendering has already started when the dialog
            // appears.
            mTempleteDialog.show();
            return true;
        }else {
            Log.d(TAG,"showNativeTemplateAD onTemplateAdLoadError  模板广告展示失败 mMMTemplateAd == null || mTempleteDialog == null || context == nul");
            if (mMMTemplateAdListener != null){
                mMMTemplateAdListener.onFailed(57, "模板广告展示失败");
            }
        }
        return false;
    }

    //自渲染NATIVE广告
    public void loadNativeRenderAD(final Activity activity , INativeAdListener listener){
        // Loads one self-rendered feed ad; the listener and activity are stored first so that
        // renderPopupAdView's dismiss handler can reload with them later.
        if(!isInit){
            initSDK(U8SDK.getInstance().getSDKParams());
            initInActivity();
        }

        mINativeAdListener = listener;
        // Kept so the dialog's dismiss handler can request the next ad, provided this activity is
        // not finishing.
        loadNativeAdActivity = activity;

        if(mmAdFeed == null){
            Log.e(TAG, "loadNativeRenderAD failed. the ad pos id not configed or init failed.");
            if(listener != null){
                listener.onFailed(56, "NativeRenderAD id未设置");
            }
            return;
        }
        // Set before the load runs.
        isRenderAdLoaded = true;
        MMAdConfig adConfig = new MMAdConfig();
        //广告宽高
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        //请求的广告个数
        adConfig.adCount = 1;
        adConfig.setFeedActivity(activity);
        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                Log.d(TAG,"loadNativeRenderAD onFeedAdLoadError()  msg:" + mmAdError.toString());
                if (mINativeAdListener != null){
                    // Passes the SDK's own error code and message through, unlike most other paths
                    // in this class.
                    mINativeAdListener.onFailed(mmAdError.errorCode, mmAdError.errorMessage);
                }
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                // On an empty result feedAd keeps its previous value, so isRenderAdAdReady may
                // still return true for the earlier ad.
                if (list != null && list.size() != 0){
                    feedAd = list.get(0);
                    if (feedAd != null){
                        Log.d(TAG,"loadNativeRenderAD onFeedAdLoaded()1  有广告返回  onLoaded" +" toString:" + feedAd.toString());
                        isRenderAdLoaded = true;
                        if (mINativeAdListener != null){
                            mINativeAdListener.onLoaded();
                        }
                    }else {
                        Log.d(TAG,"loadNativeRenderAD onFeedAdLoaded()2  无广告返回");
                        if (mINativeAdListener != null){
                            mINativeAdListener.onFailed(-100, "无广告返回");
                        }
                    }
                }else {
                    Log.d(TAG,"loadNativeRenderAD onFeedAdLoaded()  无广告返回");
                    if (mINativeAdListener != null){
                        mINativeAdListener.onFailed(-100, "无广告返回");
                    }
                }

            }
        });
    }

    /**
     * Dialog path: returns true whenever an ad and an activity exist, even if rendering throws,
     * because that exception is reported through onFailed inside this method.
     */
    public boolean showNativeRenderAD(Activity activity){
        if (feedAd != null && activity != null){
            try {
                renderPopupAdView(activity,feedAd);
            }catch (Exception e){
                e.printStackTrace();
                Log.d(TAG,"showNativeRenderAD Native广告展示失败,出现异常  e:" + e.getMessage());
                if (mINativeAdListener != null){
                    mINativeAdListener.onFailed(57, "Native广告展示失败");
                }
            }
            return true;
        }else {
            Log.d(TAG,"showNativeRenderAD Native广告数据为空,展示失败");
            if (mINativeAdListener != null){
                mINativeAdListener.onFailed(57, "Native广告数据为空,展示失败");
            }
            return false;
        }
    }
    /**
     * Caller-supplied container for the inline feed ad, saved by renderNativeAdView and cleared by
     * hideNativeRenderAD.
     */
    private ViewGroup mRenderNativeContainerView;
    private Activity loadNativeAdActivity;
    /**
     * Inline path: renders the stored feed ad into parentContainer unless the showing flag is set;
     * a missing ad goes to onFailed.
     */
    public void showNativeRenderAD(Activity activity,ViewGroup parentContainer){
        Log.d(TAG,"showNativeRenderAD  isNativeRenderADShowing:" + isNativeRenderADShowing);
        if (isNativeRenderADShowing){
            return;
        }
        Log.d(TAG,"feedAd:" + feedAd);
        if (feedAd != null){
            renderNativeAdView(activity,parentContainer);
        }else {
            if (mINativeAdListener != null){
                mINativeAdListener.onFailed(57, "自渲染Native广告加载失败");
            }
        }
    }

    /**
     * Clears the inline container and removes it from the content view of the activity returned by
     * currentActivity.
     */
    public void hideNativeRenderAD(Activity context){
        try{
            Log.d(TAG,"hideNativeRenderAD()");
            if (mRenderNativeContainerView != null&&context!=null) {
                mRenderNativeContainerView.removeAllViews();
                FrameLayout contentParent = U8SDK.getInstance().currentActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                contentParent.removeView(mRenderNativeContainerView);
                isNativeRenderADShowing = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (mINativeAdListener != null){
                mINativeAdListener.onClosed();
            }

        }

    }

    /**
     * Inflates the inline layout, fills its views from feedAd, loads images according to the
     * pattern type, adds the view to parentContainer, and registers click and impression tracking.
     */
    private void renderNativeAdView(Activity activity, ViewGroup parentContainer) {

        Log.d(TAG,"renderNativeAdView  containerView:" + parentContainer);

        View nativeAdView = View.inflate(activity,ResourceHelper.getIdentifier(activity,"R.layout.layout_render_native_ad"),null);

        // Checked before parentContainer is stored, so an ad without images leaves the previous
        // container field unchanged.
        if (feedAd == null || feedAd.getImageList() == null || feedAd.getImageList().isEmpty()) {
            /**无广告素材返回*/
            Log.d(TAG, "renderPopupAdView 自渲染Native广告加载失败,返回图片为空");
            if (mINativeAdListener != null) {
                mINativeAdListener.onFailed(56, "自渲染Native广告加载失败,返回图片为空");
            }
            return;
        }

        mRenderNativeContainerView = parentContainer;
        ImageView icon_image_view = nativeAdView.findViewById(ResourceHelper.getIdentifier(activity,"R.id.icon_image_view"));
        ImageView media_view_container = nativeAdView.findViewById(ResourceHelper.getIdentifier(activity,"R.id.media_view_container"));
        ImageView media_view_bg = nativeAdView.findViewById(ResourceHelper.getIdentifier(activity,"R.id.media_view_bg"));
        TextView title_text_view = nativeAdView.findViewById(ResourceHelper.getIdentifier(activity,"R.id.title_text_view"));
        TextView body_text_view = nativeAdView.findViewById(ResourceHelper.getIdentifier(activity,"R.id.body_text_view"));
        TextView cta_button = nativeAdView.findViewById(ResourceHelper.getIdentifier(activity,"R.id.cta_button"));
        TextView mi_ad_cta = nativeAdView.findViewById(ResourceHelper.getIdentifier(activity,"R.id.mi_ad_cta"));
        TextView advertiser_textView = nativeAdView.findViewById(ResourceHelper.getIdentifier(activity,"R.id.advertiser_textView"));
        ImageView ad_logo_view = nativeAdView.findViewById(ResourceHelper.getIdentifier(activity,"R.id.ad_logo_view"));
        ImageView icon_close_ad = nativeAdView.findViewById(ResourceHelper.getIdentifier(activity,"R.id.icon_close_ad"));
        mi_ad_cta.setText(feedAd.getCTAText());
        // The close icon takes the same route as an external hide, including the onClosed call in
        // hideNativeRenderAD.
        icon_close_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeRenderAD(activity);
            }
        });

        // Uses the icon URL if present, otherwise the first image; the check above guarantees at
        // least one image, so the GONE branch is not reached from here.
        if (feedAd.getIcon() != null){
            Glide.with(activity).load(feedAd.getIcon().getUrl()).into(icon_image_view);
        }else if (feedAd.getImageList().size() > 0){
            Glide.with(activity).load(feedAd.getImageList().get(0).getUrl()).into(icon_image_view);
        }else {
            icon_image_view.setVisibility(View.GONE);
        }

        title_text_view.setText(feedAd.getTitle());
        body_text_view.setText(feedAd.getDescription());
        // Setting a null bitmap clears any logo left in the view.
        if (feedAd.getAdLogo() != null) {
            ad_logo_view.setImageBitmap(feedAd.getAdLogo());
        } else {
            ad_logo_view.setImageBitmap(null);
        }



        // Patterns 1 and 2 load the first image into both the media view and the background; 3 and
        // 4 cycle through all images; 5 reports a failure but registration below still runs; any
        // other value loads no media image.
        switch (feedAd.getPatternType()) {
            case 1://	小图
            case 2://	大图
                MMAdImage img = feedAd.getImageList().get(0);
                String url = img.getUrl();

                loadImgFixXY(activity, url, media_view_container);
                loadImgFixXY(activity, url, media_view_bg);
                // Returns before the view is added or registered when the activity is finishing.
                if (activity.isFinishing()) {
                    return;
                }
                break;
            case 3://	组图
            case 4://GIF 动图
                // Resets the shared image index so that cycling starts from the first image.
                position = -1;
                showImages(activity, feedAd.getImageList(), media_view_container);
                showImages(activity, feedAd.getImageList(), media_view_bg);
                break;
            case 5://	视频 自渲染暂不支持视频类型
                if (mINativeAdListener != null) {
                    mINativeAdListener.onFailed(57, "Native广告加载失败,暂不支持Video素材");
                }
                break;
        }

        // 绑定可点击区域
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(cta_button);
        clickableViews.add(icon_image_view);
        clickableViews.add(title_text_view);
        clickableViews.add(body_text_view);
        clickableViews.add(body_text_view);
        clickableViews.add(advertiser_textView);
        clickableViews.add(mi_ad_cta);
        clickableViews.add(media_view_bg);
        // "查看详情" 按钮的可点击区域
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(mi_ad_cta);

        ViewGroup.LayoutParams nativeAdViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // The inflated view must be in the container before registerView, which receives the
        // container and the media view.
        mRenderNativeContainerView.addView(nativeAdView, nativeAdViewParams);
        isNativeRenderADShowing = true;

        // 展示与自渲染广告交互控件
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // Impression, click and error events from the SDK are forwarded to mINativeAdListener;
        // errors are reported as code and message joined by a colon.
        feedAd.registerView(activity, mRenderNativeContainerView, media_view_container, clickableViews, ctaViews, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                if (mINativeAdListener != null){
                    mINativeAdListener.onShow();
                }
                Log.d(TAG,"MINATIVE-onAdShown"+mmFeedAd.toString());
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                if (mINativeAdListener != null){
                    mINativeAdListener.onClicked();
                }
                Log.d(TAG,"MINATIVE-onAdClicked"+mmFeedAd.toString());
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                if (mINativeAdListener != null){
                    mINativeAdListener.onFailed(57,mmAdError.errorCode + ":" + mmAdError.errorMessage);
                }
                Log.d(TAG,"MINATIVE-onAdError" + mmFeedAd.toString() + "\n" + "+mmAdError:" + mmAdError.toString());
            }
        }, null);

    }

    /**
     * Shows a feed ad in a non-cancelable dialog whose layout and dim are read from remote config;
     * closing it triggers loading of the next ad, and an ad without images fails before any dialog
     * is built.
     */
    public void renderPopupAdView(Activity activity, MMFeedAd mmFeedAd) {

        if (mmFeedAd == null || mmFeedAd.getImageList() == null || mmFeedAd.getImageList().isEmpty()) {
            /**无广告素材返回*/
            Log.d(TAG,"renderPopupAdView 自渲染Native广告加载失败,返回图片为空");
            if (mINativeAdListener != null){
                mINativeAdListener.onFailed(56, "自渲染Native广告加载失败,返回图片为空");
            }
            return;
        }

        // setCancelable(false) leaves the close view as the only way to dismiss the dialog from
        // the UI.
        final Dialog mAdDialog = new Dialog(activity, ResourceHelper.getIdentifier(activity,"R.style.native_insert_dialog"));
        mAdDialog.setCancelable(false);
        mAdDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With the default true the window dim is set to 0, so the game stays undimmed behind the
        // dialog.
        boolean nativeDialogBg = U8RemoteConfig.getInstance().getBool("native_dialog_bg_trans", true);
        if (nativeDialogBg) {
            mAdDialog.getWindow().setDimAmount(0f);
        }

        // "B" selects the transparent layout; any other value, including the default "A", uses the
        // standard layout.
        String type = U8RemoteConfig.getInstance().getString("native_type", "A");
        if ("B".equals(type)) {
            mAdDialog.setContentView(ResourceHelper.getIdentifier(activity, "R.layout.u8_native_ad_layout_trans"));
        } else {
            mAdDialog.setContentView(ResourceHelper.getIdentifier(activity, "R.layout.u8_native_ad_layout"));
        }

        ViewGroup mAdViewContainer = mAdDialog.findViewById(ResourceHelper.getIdentifier(activity, "R.id.view_ad_container"));

        RelativeLayout mAdContent = mAdDialog.findViewById(ResourceHelper.getIdentifier(activity, "R.id.mi_rv_image"));
        ImageView mi_lv_large_img = mAdDialog.findViewById(ResourceHelper.getIdentifier(activity, "R.id.mi_lv_large_img"));
        FrameLayout mi_ll_images = mAdDialog.findViewById(ResourceHelper.getIdentifier(activity,"R.id.mi_ll_images"));
        ImageView mi_lv_composImg1 = mAdDialog.findViewById(ResourceHelper.getIdentifier(activity,"R.id.mi_lv_composImg1"));
        ImageView mi_lv_composImg2 = mAdDialog.findViewById(ResourceHelper.getIdentifier(activity,"R.id.mi_lv_composImg2"));
        ImageView mi_lv_composImg3 = mAdDialog.findViewById(ResourceHelper.getIdentifier(activity,"R.id.mi_lv_composImg3"));
        FrameLayout mi_video_container = mAdDialog.findViewById(ResourceHelper.getIdentifier(activity,"R.id.mi_video_container"));
        TextView mi_tv_desc = mAdDialog.findViewById(ResourceHelper.getIdentifier(activity,"R.id.mi_tv_desc"));
        TextView mi_click_ad = mAdDialog.findViewById(ResourceHelper.getIdentifier(activity,"R.id.mi_click_ad"));
        ImageView mi_ad_icon = mAdDialog.findViewById(ResourceHelper.getIdentifier(activity,"R.id.mi_ad_icon"));
        TextView mi_ad_cta = mAdDialog.findViewById(ResourceHelper.getIdentifier(activity,"R.id.mi_ad_cta"));

        // The description fills the description view and the ad title goes into the view with id
        // mi_ad_cta.
        mi_tv_desc.setText(mmFeedAd.getDescription());
        mi_ad_cta.setText(mmFeedAd.getTitle());

        //设置图片展示的最小宽度
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm == null ? 0 : dm.widthPixels;
        int minWidth = width / 3;
        mAdContent.setMinimumWidth(minWidth);
        mAdContent.setMinimumHeight(minWidth);

        // Reports onClosed before dismissing, so the listener hears about the close before the
        // reload that the dismiss handler starts.
        mAdDialog.findViewById(ResourceHelper.getIdentifier(activity, "R.id.mi_iv_close_ad")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mINativeAdListener != null){
                    mINativeAdListener.onClosed();
                }
                mAdDialog.dismiss();
            }
        });

        // Each dismissal starts the next feed load with the stored activity and listener, provided
        // that activity is still running.
        mAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (loadNativeAdActivity != null && !loadNativeAdActivity.isFinishing()) {
                    if (mINativeAdListener != null) {
                        loadNativeRenderAD(loadNativeAdActivity, mINativeAdListener);
                    }
                }
            }
        });

        // Only patterns 1 to 4 show the dialog; pattern 5 reports a failure and returns with the
        // dialog hidden.
        switch (mmFeedAd.getPatternType()) {
            case 1://	小图
            case 2://	大图
                mi_lv_large_img.setVisibility(View.VISIBLE);
                mi_ll_images.setVisibility(View.GONE);
                mi_video_container.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAdContent.getLayoutParams();
                MMAdImage mmAdImage = null;
                if (mmFeedAd.getImageList().size() > 0) {
                     mmAdImage = mmFeedAd.getImageList().get(0);
                    layoutParams.height = (int) ((double) layoutParams.width / mmAdImage.getWidth() * mmAdImage.getHeight());
                }
                mAdContent.setLayoutParams(layoutParams);
                String imgUrl = mmFeedAd.getImageList().get(0).getUrl();
                mi_lv_large_img.setVisibility(View.VISIBLE);
                loadImgFixXY(activity, imgUrl, mi_lv_large_img);
                // Skips showing the dialog on a finishing activity; views are then not registered
                // either.
                if (activity.isFinishing()) {
                    return;
                }
                /**展示弹窗*/
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdDialog.show();
                    }
                });
                break;
            case 3://	组图
            case 4://GIF 动图
                mi_lv_large_img.setVisibility(View.VISIBLE);
                mi_ll_images.setVisibility(View.GONE);
                mi_video_container.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mAdContent.getLayoutParams();
                 mmAdImage = null;
                if (mmFeedAd.getImageList().size() > 0) {
                    mmAdImage = mmFeedAd.getImageList().get(0);
                    layoutParams1.height = (int) ((double) layoutParams1.width / mmAdImage.getWidth() * mmAdImage.getHeight());
                }
                mAdContent.setLayoutParams(layoutParams1);
                // Starts the image cycle at the first image; showImages then replaces the large
                // image every three seconds.
                position = -1;
                showImages(activity, mmFeedAd.getImageList(), mi_lv_large_img);
                /**展示弹窗*/
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdDialog.show();
                    }
                });
                break;
            case 5://	视频
            if (mINativeAdListener != null){
                mINativeAdListener.onFailed(57, "Native广告加载失败,暂不支持Video素材");
            }
            return;
        }

        // 绑定可点击区域
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(mi_lv_large_img);
        clickViewList.add(mi_lv_composImg1);
        clickViewList.add(mi_lv_composImg2);
        clickViewList.add(mi_lv_composImg3);
        clickViewList.add(mi_video_container);
        clickViewList.add(mi_tv_desc);
        clickViewList.add(mi_click_ad);
        clickViewList.add(mi_ad_icon);

        // 展示与自渲染广告交互控件
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(0, 0);

        // "查看详情" 按钮的可点击区域
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(mi_ad_cta);

        // Binds the dialog's container and content view to the ad; the callbacks forward to
        // mINativeAdListener.
        feedAd.registerView(activity, mAdViewContainer, mAdContent, clickViewList, ctaViews, layoutParams2, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                if (mINativeAdListener != null){
                    mINativeAdListener.onShow();
                }
                Log.d(TAG,"MINATIVE-onAdShown"+mmFeedAd.toString());
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                if (mINativeAdListener != null){
                    mINativeAdListener.onClicked();
                }
                Log.d(TAG,"MINATIVE-onAdClicked"+mmFeedAd.toString());
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                if (mINativeAdListener != null){
                    mINativeAdListener.onFailed(57,mmAdError.errorCode + ":" + mmAdError.errorMessage);
                }
                Log.d(TAG,"MINATIVE-onAdError"+mmFeedAd.toString() + "\n" + "+mmAdError:" + mmAdError.toString());
            }
        }, null);

        // Reports the impression and sends onShow right after registration, on every path that
        // reaches this point.
        mmFeedAd.notifyAdShown();
        if(mINativeAdListener != null){
            mINativeAdListener.onShow();
        }
    }

    /**
     * Index of the image last shown by showImages; -1 means the next image is the first one.
     * Shared by every running cycle.
     */
    int position = -1;

    /**
     * Returns the image after position, wrapping to the first. With three images: -1 gives index
     * 0, 1 gives index 2, and 2 resets the field to -1 and gives index 0, so successive ticks show
     * 0, 1, 2, 0 and so on.
     */
    private MMAdImage getNextMMAdImage(int position, List<MMAdImage> adImages) {
        if (adImages == null || adImages.isEmpty()) {
            return null;
        }

        if (position + 1 > adImages.size() - 1) {
            this.position = -1;
            return adImages.get(0);
        }

        return adImages.get(position + 1);
    }

    /**
     * Loads the image after the current index into the view, then schedules itself again after
     * 3000 ms on the main looper while the view stays attached to a window; a null or empty list
     * returns before anything is scheduled.
     */
    private void showImages(final Activity activity,final List<MMAdImage> list, final ImageView mi_lv_large_img) {
        MMAdImage mmAdImage = getNextMMAdImage(this.position, list);
        if(mmAdImage == null){
            return;
        }
        String imgUrl = mmAdImage.getUrl();
        mi_lv_large_img.setVisibility(View.VISIBLE);

        loadImgFixXY(activity, imgUrl, mi_lv_large_img);

        // 每3秒切换到下一张图片
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cycle ends once its dialog is dismissed or its view is hidden.
                if (!mi_lv_large_img.isAttachedToWindow()) {
                    return;
                }
                // Increments the shared field, not a local copy, so getNextMMAdImage sees the new
                // index on the next call.
                position ++;
                showImages(activity,list,mi_lv_large_img);
            }
        },3000);
    }

    /**
     * First sizes the ImageView to the full display, then, once Glide delivers the image, switches
     * to FIT_XY and sets the height from the view's width so the image keeps its aspect ratio. The
     * view must already have layout params.
     */
    public static void loadImgFixXY(Context context, String imgUrl, ImageView iv) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Display size in pixels from the WindowManager, used as the starting size before the
        // image arrives.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = width;
        lp.height = height;
        iv.setLayoutParams(lp);


        // Caches the decoded resource on disk, so reloading the same URL during image cycling can
        // skip the download.
        Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide continue its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        if (iv.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = iv.getLayoutParams();
                        // Content width without padding; if the view is not laid out yet this is
                        // 0, the scale becomes 0 and the height shrinks to the vertical padding.
                        int vw = iv.getWidth() - iv.getPaddingLeft() - iv.getPaddingRight();
                        // Example: a 1080-pixel content width and a 540x300 image give scale 2.0,
                        // a 600-pixel content height, and the final height adds the top and bottom
                        // padding.
                        float scale = (float) vw / resource.getIntrinsicWidth();
                        int vh = Math.round(resource.getIntrinsicHeight() * scale);
                        params.height = vh + iv.getPaddingTop() + iv.getPaddingBottom();
                        iv.setLayoutParams(params);
                        // Returning false lets Glide still put the drawable into the ImageView
                        // after the size change.
                        return false;
                    }
                }).into(iv);
    }
}
