/*
 * Bridges the game's IAd calls to the MimoAdSDK singleton, almost always acting on the activity at
 * the top of U8ActivityStackManager rather than the one passed in. Banners are refreshed by a
 * java.util.Timer whose ticks post to the game UI thread, and isCallShowBanner and the timer
 * fields are shared by showBannerAd, closeBannerAd and the banner close callback. Interstitials go
 * to popup, native template or native render ads according to an IV_SHOW_TYPE value read from
 * remote config first and channel parameters second. Showing a native ad closes any banner that
 * was requested.
 */
package com.u8.sdk.ad.mimo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.IAd;
import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.u8.sdk.U8ActivityStackManager;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8RemoteConfig;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MimoAd implements IAd {
    /**
     * True from showBannerAd until closeBannerAd. The timer thread and the posted show read it to
     * skip ticks after the banner is closed, and the native show methods read it to decide whether
     * to close the banner.
     */
    private volatile boolean isCallShowBanner = false;
    /**
     * Non-null only while a banner refresh schedule is running; startBannerTimerTask uses it to
     * avoid starting a second schedule.
     */
    private Timer timer;
    private TimerTask timerTask;

    long renderUpEvent = 0L;
    private String TAG = "MimoAd";

    //原生广告展示时是否强制关闭了banner
    private boolean isForceCloseBannerWhenNative = false;

    /**
     * The ad SDK is initialised here only when the user has already agreed to the privacy terms;
     * otherwise the constructor sets nothing up.
     */
    public MimoAd(Activity context) {
        //如果用户同意了隐私协议则初始化广告
        if (U8SDK.getInstance().isUserAgree()) {
            MimoAdSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
            //初始化MimoSDK
            MimoAdSDK.getInstance().initInActivity();

        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Every method name is reported as supported.
        return true;
    }

    @Override
    public void showBannerAd(int pos, IAdListener listener) {
        // Any running schedule is cancelled first because startBannerTimerTask returns early while
        // a timer exists. A second call therefore restarts refreshing with the new position and
        // listener instead of keeping the old ones.
        stopTimerTask();
        isCallShowBanner = true;
        startBannerTimerTask(U8ActivityStackManager.getAppManager().currentActivity(), pos, listener);
    }

    @Override
    public void showBannerAd(ViewGroup containerView,IAdListener listener) {
        stopTimerTask();
        isCallShowBanner = true;
        startBannerTimerTask(containerView, listener);
    }

    @Override
    public void closeBannerAd() {
        // The flag is cleared before cancelling, so a tick already running on the timer thread
        // sees false and does not post another show.
        isCallShowBanner = false;
        stopTimerTask();
        MimoAdSDK.getInstance().closeBannerAd();
    }

    @Override
    public void loadSplash() {

    }

    @Override
    public boolean isSplashReady() {
        // Splash readiness is always false, but showSplashAd(IAdListener) still forwards to the
        // SDK without checking it.
        return false;
    }

    private void startBannerTimerTask(Activity activity, int pos, IAdListener listener) {
        // A call made while a schedule exists does nothing, so callers must call stopTimerTask
        // first to change pos or listener.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {//定时刷新
                // Ticks run on the Timer's own background thread, and this flag is the only check
                // made before the show is posted to the game UI thread.
                if(!isCallShowBanner){ //外部已关闭banner则不再展示
                    return;
                }
                // Android views must be touched on the UI thread, so each tick only posts the show
                // call.
                U8SDK.getInstance().runOnGameActivityUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again here, since closeBannerAd may run after the tick posted.
                        if(!isCallShowBanner){
                            return;
                        }
                        // Each tick requests a fresh banner at the same position. Every callback
                        // is relayed to the caller's listener when that listener is non-null.
                        MimoAdSDK.getInstance().showBannerAd(activity, pos, new IAdListener() {
                            @Override
                            public void onFailed(int code, String errorMsg) {
                                if (listener != null) {
                                    listener.onFailed(code, errorMsg);
                                }
                            }

                            @Override
                            public void onLoaded() {
                                if (listener != null) {
                                    listener.onLoaded();
                                }
                            }

                            @Override
                            public void onShow() {
                                if (listener != null) {
                                    listener.onShow();
                                }
                            }

                            @Override
                            public void onClicked() {
                                if (listener != null) {
                                    listener.onClicked();
                                }
                            }

                            @Override
                            public void onClosed() {
                                if (listener != null) {
                                    listener.onClosed();
                                }
                                // A banner the user closes ends the refresh schedule but leaves
                                // isCallShowBanner true, so a later native ad show still runs
                                // closeBannerAd.
                                stopTimerTask();
                            }

                            @Override
                            public void onSkip() {
                                if (listener != null) {
                                    listener.onSkip();
                                }
                            }
                        });
                    }
                });
            }
        };

        // The refresh period is the remote key banner_refresh_time in seconds, defaulting to 20,
        // so 20 * 1000L = 20000 ms; the long literal keeps the product in long arithmetic. The
        // value must be positive, because Timer.schedule throws IllegalArgumentException for a
        // period of zero or less.
        long time = U8RemoteConfig.getInstance().getInt("banner_refresh_time",20)*1000L;
        // A delay of 0 shows the first banner at once, and later banners follow every period.
        timer.schedule(timerTask, 0, time);
    }

    //Android 原生横幅广告自渲染
    private void startBannerTimerTask(ViewGroup containerView,IAdListener listener) {
        if (timer != null) {
            return;
        }
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {//定时刷新
                U8SDK.getInstance().runOnGameActivityUiThread(new Runnable() {
                    public void run() {
                        if(!isCallShowBanner){
                            return;
                        }
                        MimoAdSDK.getInstance().showBannerAd(U8ActivityStackManager.getAppManager().currentActivity(), containerView, new IAdListener() {
                            @Override
                            public void onFailed(int code, String message) {
                                if (listener != null) {
                                    listener.onFailed(code, message);
                                }

                            }

                            @Override
                            public void onLoaded() {
                                if (listener != null) {
                                    listener.onLoaded();
                                }

                            }

                            @Override
                            public void onShow() {
                                if (listener != null) {
                                    listener.onShow();
                                }
                            }

                            @Override
                            public void onClicked() {
                                if (listener != null) {
                                    listener.onClicked();
                                }
                            }

                            @Override
                            public void onClosed() {
                                if (listener != null) {
                                    listener.onClosed();
                                }
                                stopTimerTask();
                            }

                            @Override
                            public void onSkip() {
                                if (listener != null) {
                                    listener.onSkip();
                                }

                            }
                        });
                    }
                });
            }
        };

        long time = U8RemoteConfig.getInstance().getInt("banner_refresh_time",20)*1000L;
        timer.schedule(timerTask, 0, time);
    }

    /**
     * Both the timer and the task are cancelled and nulled so startBannerTimerTask can build a new
     * schedule. It does nothing when no schedule exists. Cancelling does not interrupt a tick that
     * is already running.
     */
    private void stopTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void showSplashAd(IAdListener listener) {
        MimoAdSDK.getInstance().showSplashAd(U8ActivityStackManager.getAppManager().currentActivity(), listener);
    }

    @Override
    public void showSplashAd(IAdListener listener, boolean isHotLaunch) {
    }

    @Override
    public boolean isInterstitialAdReady() {
        // The value -1 marks the remote key as absent; the channel parameter then decides and
        // defaults to 0. Examples: remote unset with channel 2 gives render ads, remote 1
        // overrides any channel value, and both absent gives 0, the popup branch.
        int IV_SHOW_TYPE = U8RemoteConfig.getInstance().getInt("IV_SHOW_TYPE", -1); //远端控制
        if (IV_SHOW_TYPE == -1) {
            IV_SHOW_TYPE = U8SDK.getInstance().getSDKParams().getInt("IV_SHOW_TYPE", 0); //看渠道包
        }
        // loadInterstitialAD and showInterstitialAd repeat the same three-way choice. All three
        // must agree, or readiness would be checked on a different ad type from the one loaded or
        // shown. Any value other than 1 or 2 selects popup.
        switch (IV_SHOW_TYPE) {
            case 1:
                return MimoAdSDK.getInstance().isTempleteAdReady();
            case 2:
                return MimoAdSDK.getInstance().isRenderAdAdReady();
            default:
                return MimoAdSDK.getInstance().isPopupAdReady();
        }
    }

    @Override
    public void loadInterstitialAD(IAdListener listener) {
        int IV_SHOW_TYPE = U8RemoteConfig.getInstance().getInt("IV_SHOW_TYPE", -1);
        if (IV_SHOW_TYPE == -1) {
            IV_SHOW_TYPE = U8SDK.getInstance().getSDKParams().getInt("IV_SHOW_TYPE", 0); //看渠道包
        }
        switch (IV_SHOW_TYPE) {
            case 1:
                loadNativeTemplateAD(listener);
                break;
            case 2:
                loadNativeRenderAD(listener);
                break;
            default:
                // Popup ads take the caller's IAdListener directly, while the native branches wrap
                // it.
                MimoAdSDK.getInstance().loadPopupAd(listener);
                break;
        }
    }

    //原生自渲染模板
    private void loadNativeTemplateAD(IAdListener listener) {
        Activity currentActivity = U8ActivityStackManager.getAppManager().currentActivity();
        // Adapts INativeAdListener to IAdListener. Both onNativeAdLoaded and onLoaded become
        // onLoaded, and the NativeAdData is not passed on; showInterstitialAd later shows the
        // template through MimoAdSDK without it.
        MimoAdSDK.getInstance().loadNativeTemplateAD(currentActivity, new INativeAdListener() {
            @Override
            public void onFailed(int code, String errorMsg) {
                if (listener != null) listener.onFailed(code, errorMsg);
            }

            @Override
            public void onNativeAdLoaded(NativeAdData data) {
                if (listener != null) listener.onLoaded();
            }

            @Override
            public void onLoaded() {
                if (listener != null) listener.onLoaded();
            }

            @Override
            public void onShow() {
                if (listener != null) listener.onShow();
            }

            @Override
            public void onClicked() {
                if (listener != null) listener.onClicked();
            }

            @Override
            public void onClosed() {
                if (listener != null) listener.onClosed();
            }

            @Override
            public void onSkip() {
                if (listener != null) listener.onSkip();
            }
        });
    }

    //原生自渲染
    private void loadNativeRenderAD(IAdListener listener) {
        Activity currentActivity = U8ActivityStackManager.getAppManager().currentActivity();
        // Uses the same adaptation as the template loader, but for render ads, and also logs
        // onShow.
        MimoAdSDK.getInstance().loadNativeRenderAD(currentActivity, new INativeAdListener() {
            @Override
            public void onFailed(int code, String errorMsg) {
                if (listener != null) listener.onFailed(code, errorMsg);

            }

            @Override
            public void onNativeAdLoaded(NativeAdData data) {
                if (listener != null) listener.onLoaded();

            }

            @Override
            public void onLoaded() {
                if (listener != null) listener.onLoaded();

            }

            @Override
            public void onShow() {
                Log.d("XM自渲染原生广告展示事件: listener:" + listener);
                if (listener != null) listener.onShow();
            }

            @Override
            public void onClicked() {
                if (listener != null) listener.onClicked();

            }

            @Override
            public void onClosed() {
                if (listener != null) listener.onClosed();
            }

            @Override
            public void onSkip() {
                if (listener != null) listener.onSkip();

            }
        });
    }

    @Override
    public void showInterstitialAd() {
        int IV_SHOW_TYPE = U8RemoteConfig.getInstance().getInt("IV_SHOW_TYPE", -1);
        if (IV_SHOW_TYPE == -1) {
            IV_SHOW_TYPE = U8SDK.getInstance().getSDKParams().getInt("IV_SHOW_TYPE", 0); //看渠道包
        }
        switch (IV_SHOW_TYPE) {
            case 1:
                // Each branch shows on the current top activity. Readiness is not checked here;
                // isInterstitialAdReady makes the same type selection.
                MimoAdSDK.getInstance().showNativeTemplateAD(U8ActivityStackManager.getAppManager().currentActivity());
                break;
            case 2:
                MimoAdSDK.getInstance().showNativeRenderAD(U8ActivityStackManager.getAppManager().currentActivity());
                break;
            default:
                MimoAdSDK.getInstance().showPopupAd(U8ActivityStackManager.getAppManager().currentActivity());
        }
    }

    @Override
    public boolean isVideoAdReady() {
        // Plain video and rewarded video calls forward straight to the SDK with the caller's
        // listener unchanged.
        return MimoAdSDK.getInstance().isVideoAdReady();
    }

    @Override
    public void loadVideoAd(IAdListener listener) {
        MimoAdSDK.getInstance().loadVideoAd(listener);
    }

    @Override
    public void showVideoAd() {
        MimoAdSDK.getInstance().showVideoAd(U8ActivityStackManager.getAppManager().currentActivity());
    }

    @Override
    public void loadRewardVideoAd(IRewardedAdListener listener) {
        MimoAdSDK.getInstance().loadRewardVideoAd(U8ActivityStackManager.getAppManager().currentActivity(), listener);
    }

    @Override
    public boolean isRewardVideoReady() {
        return MimoAdSDK.getInstance().isRewardVideoReady();
    }

    @Override
    public void showRewardVideoAd(String itemName, int itemNum) {
        // itemName and itemNum reach the SDK unchanged.
        MimoAdSDK.getInstance().showRewardVideoAd(U8ActivityStackManager.getAppManager().currentActivity(), itemName, itemNum);
    }

    //========================================原生模板广告===============================================//
    @Override
    public void loadNativeTemplateAD(Activity context,INativeAdListener listener) {
        Log.d(TAG,"loadNativeTemplateAD");
        // The context argument is ignored in favour of the current top activity, and the caller's
        // INativeAdListener is handed over without wrapping.
        MimoAdSDK.getInstance().loadNativeTemplateOrigin(U8ActivityStackManager.getAppManager().currentActivity(),listener);
    }

    @Override
    public void hideNativeTemplateAD(Activity context) {
        Log.d(TAG,"hideNativeTemplateAD");
        MimoAdSDK.getInstance().removeNativeTemplateOrigin(U8ActivityStackManager.getAppManager().currentActivity());
    }

    @Override
    public boolean showNativeTemplateAD(Activity context,NativeAdData data, ViewGroup containerView, List<View> clickableViews, View dislikeView, IAdListener listener) {
        // data must be non-null, since it is logged through toString before use.
        Log.d(TAG,"showNativeTemplateAD data:"+data.toString());
        // Only data and containerView reach the SDK; clickableViews, dislikeView and listener are
        // not used.
        MimoAdSDK.getInstance().showNativeTemplateOrigin(U8ActivityStackManager.getAppManager().currentActivity(),data,containerView);
        // Showing a native ad over an active banner closes the banner, which clears
        // isCallShowBanner and stops the refresh timer; the extra flag records that the close was
        // forced.
        if(isCallShowBanner){
            isForceCloseBannerWhenNative = true;
            closeBannerAd();
        }
        // Always returns false, whatever the SDK did with the show.
        return false;
    }

    @Override
    public boolean isNativeTemplateADReady() {
        Log.d(TAG,"isNativeTemplateADReady :"+MimoAdSDK.getInstance().isTempleteAdReady());
        // Uses the same readiness check as isInterstitialAdReady for type 1.
        return MimoAdSDK.getInstance().isTempleteAdReady();
    }




    //=========================================原生自渲染广告======================================================//
    @Override
    public void loadNativeRenderAD(Activity context,INativeAdListener listener) {
        Log.d(TAG,"loadNativeRenderAD");
        MimoAdSDK.getInstance().loadNativeRenderAD(U8ActivityStackManager.getAppManager().currentActivity(),listener);
    }

    @Override
    public void showNativeRenderAD(Activity context,NativeAdData data, ViewGroup containerView, List<View> clickableViews, View dislikeView, IAdListener listener) {
        Log.d(TAG,"showNativeRenderAD data:"+data.toString());
        // Unlike the template variant, only the container reaches the SDK; data is used just for
        // the log line above.
        MimoAdSDK.getInstance().showNativeRenderAD(U8ActivityStackManager.getAppManager().currentActivity(),containerView);
        // Makes the same banner hand-off as showNativeTemplateAD.
        if(isCallShowBanner){
            isForceCloseBannerWhenNative = true;
            closeBannerAd();
        }
    }

    @Override
    public void hideNativeRenderAD(Activity context) {
        Log.d(TAG,"hideNativeRenderAD");
        // The only native method here that passes the caller's context through instead of the
        // current top activity.
        MimoAdSDK.getInstance().hideNativeRenderAD(context);
    }

    @Override
    public boolean isNativeRenderADReady() {
        Log.d(TAG,"isNativeRenderADReady :"+MimoAdSDK.getInstance().isRenderAdAdReady());
        // Uses the same readiness check as isInterstitialAdReady for type 2.
        return MimoAdSDK.getInstance().isRenderAdAdReady();
    }

}
