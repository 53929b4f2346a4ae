/*
 * Robolectric tests that drive MimoAd, the Mimo ad plug-in, from the game activity that GameHost
 * provides, and check the order of callbacks a Recorder collects. Most tests first grant consent
 * through U8SDK.agree(), which reports result 6000, and only then build a MimoAd. The tests then
 * run banners, interstitials, video, reward and splash ads. System properties set in a test change
 * the config values and SDK outcomes the plug-in sees. The number of "MiMoNewSdk" log lines is how
 * the tests count SDK initialisations.
 */
package com.u8.sdk.ad.mimo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.x6.sdk.plugin.U8BX;
import com.game.x6.sdk.utils.AdUtils;
import com.u8.sdk.GameHost;
import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MimoAdTest extends GameHost {
    /**
     * Events are kept as strings such as "onFailed 56 msg", so a test can compare a whole sequence
     * with List.of.
     */
    private final Recorder listener = new Recorder();

    /**
     * Consent comes first and idle() lets the 6000 result settle, so the MimoAd is built with the
     * SDK already started.
     */
    private MimoAd agreedAd() {
        U8SDK.getInstance().agree();
        idle();
        return new MimoAd(game);
    }

    @Test
    public void adSdkWaitsForConsentAndInitialisesOnce() {
        // This MimoAd is built before consent, so nothing may initialise until agree() is called.
        new MimoAd(game);
        idle();
        assertEquals(0, logged("MiMoNewSdk"));
        U8SDK.getInstance().agree();
        idle();
        assertEquals(1, logged("MiMoNewSdk"));
        assertTrue(U8BX.getInstance().isInited());
        // A repeated 6000 result must not initialise again, so the count stays at 1.
        U8SDK.getInstance().onResult(6000, "again");
        idle();
        assertEquals(1, logged("MiMoNewSdk"));
        // Unlike a repeated consent result, the proxy's onProxyCreate and a fresh MimoAd each
        // initialise once more, taking the count from 1 to 3. No idle() runs before the assertion,
        // so both must happen synchronously.
        new MimoAdProxyApplication().onProxyCreate();
        new MimoAd(game);
        assertEquals(3, logged("MiMoNewSdk"));
    }

    @Test
    public void initFailureLeavesEveryEntryPointInitialisingAgain() {
        System.setProperty("mimo.init.fail", "7");
        MimoAd ad = agreedAd();
        assertFalse(U8BX.getInstance().isInited());
        // While initialisation fails, each entry point starts it again; after this load the count
        // has reached 3.
        ad.loadInterstitialAD(listener);
        idle();
        assertEquals(3, logged("MiMoNewSdk"));
        System.clearProperty("mimo.init.fail");
        // With the failure switch cleared, the next load initialises successfully (count 4).
        ad.loadInterstitialAD(listener);
        idle();
        assertTrue(U8BX.getInstance().isInited());
        // Once the SDK is initialised, a further load must not start it again, so the count stays
        // at 4.
        ad.loadInterstitialAD(listener);
        assertEquals(4, logged("MiMoNewSdk"));
    }

    @Test
    public void bannerAtAPositionRefreshesUntilClosed() throws Exception {
        // A short refresh time lets the banner reload within waitFor.
        System.setProperty("remote.banner_refresh_time", "1");
        MimoAd ad = agreedAd();
        ad.showBannerAd(AdUtils.POS_TOP, listener);
        waitFor(() -> listener.count("onShow") == 1);
        ViewGroup content = game.findViewById(android.R.id.content);
        ViewGroup banner = (ViewGroup) content.getChildAt(0);
        // AdUtils gives pos 1 TOP gravity, and every other pos BOTTOM.
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertTrue(tap(banner, "Banner"));
        waitFor(() -> listener.count("onShow") == 2);
        // A click does not close the banner: the refresh still brings a second onLoaded/onShow
        // pair.
        assertEquals(List.of("onLoaded", "onShow", "onClicked", "onLoaded", "onShow"), listener.events);
        // A refresh replaces the banner view rather than stacking a second one.
        assertEquals(1, banner.getChildCount());
        ad.closeBannerAd();
        assertNull(banner.getParent());
        // The sleep and idle() after closing give any pending refresh time to fire; onShow must
        // stay at 2.
        Thread.sleep(1300);
        idle();
        assertEquals(2, listener.count("onShow"));
    }

    @Test
    public void bannerMovedToAnotherPositionReplacesTheOldBanner() throws Exception {
        MimoAd ad = agreedAd();
        ad.showBannerAd(AdUtils.POS_TOP, listener);
        waitFor(() -> listener.count("onShow") == 1);
        ViewGroup top = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // Pos 2 is not POS_TOP, so the new container goes to the bottom.
        ad.showBannerAd(2, listener);
        waitFor(() -> listener.count("onShow") == 2);
        ad.closeBannerAd();
        // After the move and the close, nothing may remain in the old top container.
        assertEquals(0, top.getChildCount());
    }

    @Test
    public void bannerAndInlineTemplateWithoutAnIdFail() throws Exception {
        // Both ids are set to empty strings before the MimoAd exists, so every request made by
        // this test sees them.
        U8SDK.getInstance().getSDKParams().put("ad_banner_id", "");
        U8SDK.getInstance().getSDKParams().put("ad_templete_natvie_id", "");
        MimoAd ad = agreedAd();
        ad.showBannerAd(2, listener);
        waitFor(() -> !listener.events.isEmpty());
        ad.closeBannerAd();
        ad.loadNativeTemplateAD(game, listener);
        // Each request fails with code 56 and no onLoaded. The template fails synchronously,
        // because no idle() or waitFor follows that call.
        assertEquals(List.of("onFailed 56 bannerid未设置", "onFailed 56 NativeTemplateADid未设置"), listener.events);
    }

    @Test
    public void bannerInTheCallersContainerRefreshesUntilClosed() throws Exception {
        System.setProperty("remote.banner_refresh_time", "1");
        MimoAd ad = agreedAd();
        ViewGroup container = container();
        ad.showBannerAd(container, listener);
        // The caller's container shows two refreshes, yet it holds exactly one child afterwards.
        waitFor(() -> listener.count("onShow") == 2);
        assertEquals(1, container.getChildCount());
        // Tapping Close ends the banner with onClosed, and no refresh may follow it.
        assertTrue(tap(container, "Close"));
        assertEquals(List.of("onLoaded", "onShow", "onLoaded", "onShow", "onClosed"), listener.events);
        Thread.sleep(1300);
        idle();
        assertEquals(2, listener.count("onShow"));
        ad.closeBannerAd();
        // closeBannerAd also detaches the caller's container from its parent.
        assertNull(container.getParent());
    }

    @Test
    public void interstitialTypeComesFromRemoteConfigOverTheChannelParam() {
        MimoAd ad = agreedAd();
        ad.loadInterstitialAD(listener);
        idle();
        // With no type set, the loaded interstitial counts as ready.
        assertTrue(ad.isInterstitialAdReady());
        U8SDK.getInstance().getSDKParams().put("IV_SHOW_TYPE", 2);
        // Changing the channel's IV_SHOW_TYPE to 2 makes readiness refer to a type that has not
        // been loaded yet.
        assertFalse(ad.isInterstitialAdReady());
        ad.loadInterstitialAD(listener);
        idle();
        assertTrue(ad.isInterstitialAdReady());
        // The remote value overrides the channel param, so readiness now refers to type 1, which
        // nothing has loaded.
        System.setProperty("remote.IV_SHOW_TYPE", "1");
        assertFalse(ad.isInterstitialAdReady());
        // Showing an unloaded type opens no dialog, and the popup ad loaded earlier stays ready.
        ad.showInterstitialAd();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(MimoAdSDK.getInstance().isPopupAdReady());
    }

    @Test
    public void popupInterstitialShowsOnceLoadedAndReloadsWhenNotReady() {
        MimoAd ad = agreedAd();
        ad.loadInterstitialAD(listener);
        idle();
        ad.showInterstitialAd();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The click is reported but does not close the popup; only the Close tap dismisses it.
        assertTrue(tap(popup.getWindow().getDecorView(), "Interstitial"));
        assertTrue(tap(popup.getWindow().getDecorView(), "Close"));
        assertFalse(popup.isShowing());
        assertFalse(ad.isInterstitialAdReady());
        // Showing when nothing is ready reports onFailed 57 with an empty message and then loads
        // again, so onLoaded follows and the ad is ready.
        ad.showInterstitialAd();
        idle();
        assertEquals(List.of("onLoaded", "onShow", "onClicked", "onClosed", "onFailed 57 ", "onLoaded"), listener.events);
        assertTrue(ad.isInterstitialAdReady());
    }

    @Test
    public void interstitialAndRewardShowFromInsideOnLoaded() {
        MimoAd ad = agreedAd();
        Recorder popup = new Recorder() {
            @Override
            public void onLoaded() {
                super.onLoaded();
                // The show is called while the load callback is still running, and onShow must
                // follow at once.
                ad.showInterstitialAd();
            }
        };
        ad.loadInterstitialAD(popup);
        idle();
        assertEquals(List.of("onLoaded", "onShow"), popup.events);
        Recorder reward = new Recorder() {
            @Override
            public void onLoaded() {
                super.onLoaded();
                // The reward ad behaves the same way: showing from inside onLoaded gives onShow
                // directly.
                ad.showRewardVideoAd("coin", 5);
            }
        };
        ad.loadRewardVideoAd(reward);
        idle();
        assertEquals(List.of("onLoaded", "onShow"), reward.events);
    }

    @Test
    public void templateInterstitialRendersInItsDialog() {
        System.setProperty("remote.IV_SHOW_TYPE", "1");
        MimoAd ad = agreedAd();
        ad.loadInterstitialAD(listener);
        idle();
        assertTrue(ad.isInterstitialAdReady());
        ad.showInterstitialAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = dialog.findViewById(id("native_insert_ad_root"));
        // The template is rendered as the only child of native_insert_ad_root.
        assertEquals(1, root.getChildCount());
        assertTrue(tap(root, "Close"));
        assertFalse(dialog.isShowing());
        // This type reports two onLoaded events before onShow.
        assertEquals(List.of("onLoaded", "onLoaded", "onShow", "onClosed"), listener.events);
    }

    @Test
    public void feedInterstitialKeepsTheImageAspectAndLoadsTheNextOnClose() {
        System.setProperty("remote.IV_SHOW_TYPE", "2");
        MimoAd ad = agreedAd();
        ad.loadInterstitialAD(listener);
        idle();
        ad.showInterstitialAd();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup.LayoutParams image = dialog.findViewById(id("mi_rv_image")).getLayoutParams();
        // The height must equal the width times 320/640. For example, a width of 721 gives 230720
        // / 640 = 360 after integer division, so the layout must truncate the same way.
        assertEquals(image.width * 320 / 640, image.height);
        // By default the window has no dim and the container background is not fully transparent.
        assertEquals(0f, dialog.getWindow().getAttributes().dimAmount, 0f);
        assertNotEquals(0, ((ColorDrawable) dialog.findViewById(id("view_ad_container")).getBackground()).getAlpha());
        assertTrue(tap(dialog.getWindow().getDecorView(), "Close"));
        idle();
        assertFalse(dialog.isShowing());
        // onShow is reported twice for one show, and closing loads the next ad, which gives the
        // trailing onLoaded.
        assertEquals(List.of("onLoaded", "onShow", "onShow", "onClosed", "onLoaded"), listener.events);

        // native_type B with a non-transparent setting reverses both: the background alpha becomes
        // 0 and the window is dimmed.
        System.setProperty("remote.native_type", "B");
        System.setProperty("remote.native_dialog_bg_trans", "false");
        // No load call comes first; the ad loaded on close is the one shown.
        ad.showInterstitialAd();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(0, ((ColorDrawable) dialog.findViewById(id("view_ad_container")).getBackground()).getAlpha());
        assertNotEquals(0f, dialog.getWindow().getAttributes().dimAmount, 0f);
    }

    @Test
    public void groupImagesCycleOnlyWhileTheDialogShows() {
        System.setProperty("remote.IV_SHOW_TYPE", "2");
        System.setProperty("mimo.feed.pattern", "3");
        String image = new File("stubs/placeholder-ad.png").getAbsolutePath();
        // Both entries are the same image file, so the group holds two images.
        System.setProperty("mimo.feed.images", image + "," + image);
        MimoAd ad = agreedAd();
        ad.loadInterstitialAD(listener);
        idle();
        ad.showInterstitialAd();
        // With the dialog shown, position is 0 after 3000 ms.
        advance(3000);
        assertEquals(0, MimoAdSDK.getInstance().position);
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        advance(3000);
        // After the close, a further 3000 ms must leave position at 0.
        assertEquals(0, MimoAdSDK.getInstance().position);
    }

    @Test
    public void videoAdPlaysThroughTheRewardLoaderWithoutAReward() {
        MimoAd ad = agreedAd();
        // Video goes through the reward loader, so readiness and failures come from it.
        ad.loadVideoAd(listener);
        idle();
        assertTrue(ad.isVideoAdReady());
        ad.showVideoAd();
        advance(3000);
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        System.setProperty("mimo.nofill", "reward");
        ad.loadVideoAd(listener);
        idle();
        // The video played for 3000 ms, yet no onReward appears. With the reward loader set to no
        // fill, loadVideoAd reports onFailed 56 with the reward loader's message.
        assertEquals(List.of("onLoaded", "onShow", "onClosed", "onFailed 56 reward ad load failed"), listener.events);
    }

    @Test
    public void rewardVideoRewardsOnCompletion() {
        MimoAd ad = agreedAd();
        // A show before any load only starts a load; no listener is set yet, so nothing is
        // recorded.
        ad.showRewardVideoAd("coin", 5);
        idle();
        assertTrue(ad.isRewardVideoReady());
        // Loading when already loaded still reports onLoaded to the new listener.
        ad.loadRewardVideoAd(listener);
        idle();
        assertTrue(ad.isRewardVideoReady());
        ad.showRewardVideoAd("coin", 5);
        advance(2000);
        // Two seconds in, no reward has been given yet.
        assertEquals(List.of("onLoaded", "onShow"), listener.events);
        advance(1000);
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        assertFalse(ad.isRewardVideoReady());
        // Unlike the interstitial, showing an unready reward ad reloads it without reporting
        // onFailed.
        ad.showRewardVideoAd("coin", 5);
        idle();
        // The reward comes before onClosed, and the last onLoaded comes from the reload.
        assertEquals(List.of("onLoaded", "onShow", "onReward coin 5", "onClosed", "onLoaded"), listener.events);
    }

    @Test
    public void splashOpensItsActivityAndReportsToTheListener() {
        MimoAd ad = agreedAd();
        ad.showSplashAd(listener);
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The SplashAdActivity is built from the intent that showSplashAd started.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        idle();
        assertTrue(tap(splash.getWindow().getDecorView(), "Splash"));
        // A click must not finish the splash; it only finishes after the 3000 ms advance.
        assertFalse(splash.isFinishing());
        advance(3000);
        assertEquals(List.of("onLoaded", "onShow", "onClicked", "onClosed"), listener.events);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutAPositionFailsAndFinishes() {
        U8SDK.getInstance().getSDKParams().put("ad_splash_id", "");
        agreedAd().showSplashAd(listener);
        // The activity is built without the intent, and the empty splash id is already set.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        assertEquals(List.of("onFailed 56 splashid未设置"), listener.events);
        // The failure is recorded with code 56 by the time setup returns, and the splash activity
        // finishes.
        assertTrue(splash.isFinishing());
    }
}
