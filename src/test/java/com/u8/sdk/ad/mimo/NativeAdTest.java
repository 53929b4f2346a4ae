/*
 * Robolectric tests for MimoAd's native template and self-rendered native ads, each shown in a
 * container the caller supplies. Consent is granted in the setup method before each MimoAd is
 * built. The tests check that showing a template removes an existing banner, and that hiding or
 * closing detaches and empties the container. They also check the failures for empty image lists
 * and video material.
 */
package com.u8.sdk.ad.mimo;

import android.view.ViewGroup;
import android.widget.TextView;

import com.game.x6.sdk.bx.NativeAdData;
import com.u8.sdk.GameHost;
import com.u8.sdk.U8SDK;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NativeAdTest extends GameHost {
    private final Recorder listener = new Recorder();
    private MimoAd ad;

    /**
     * Each test starts with consent given and a MimoAd built after it.
     */
    @Before
    public void agree() {
        U8SDK.getInstance().agree();
        idle();
        ad = new MimoAd(game);
    }

    @Test
    public void templateShowsInlineClosingTheBannerAndHides() throws Exception {
        Recorder banner = new Recorder();
        ad.showBannerAd(1, banner);
        waitFor(() -> banner.count("onShow") == 1);
        ViewGroup bannerContainer = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);

        ad.loadNativeTemplateAD(game, listener);
        idle();
        ViewGroup container = container();
        ad.showNativeTemplateAD(game, new NativeAdData(), container, null, null, null);
        assertTrue(tap(container, "Template"));
        // The second onLoaded is reported on show, before onShow.
        assertEquals(List.of("onLoaded", "onLoaded", "onShow", "onClicked"), listener.events);
        // Showing the template removes the banner's container from the content view.
        assertNull(bannerContainer.getParent());

        ad.hideNativeTemplateAD(game);
        assertNull(container.getParent());
        assertEquals(0, container.getChildCount());
        // Hiding detaches and empties the container and reports onClosed last.
        assertEquals("onClosed", last(listener.events));
    }

    @Test
    public void renderShowsInlineAndHides() {
        ad.loadNativeRenderAD(game, listener);
        idle();
        assertTrue(ad.isNativeRenderADReady());
        ViewGroup container = container();
        ad.showNativeRenderAD(game, new NativeAdData(), container, null, null, null);
        idle();
        // The title and call-to-action views are filled from the loaded material.
        assertEquals("Placeholder Game", ((TextView) container.findViewById(id("title_text_view"))).getText().toString());
        assertEquals("Install", ((TextView) container.findViewById(id("mi_ad_cta"))).getText().toString());
        ViewGroup second = container();
        ad.showNativeRenderAD(game, new NativeAdData(), second, null, null, null);
        // A render ad that is already shown is not shown again, so the second container stays
        // empty.
        assertEquals(0, second.getChildCount());
        assertTrue(tap(container, "Install"));
        // The close icon ends the ad: the container is detached and emptied, and onClosed is
        // reported.
        container.findViewById(id("icon_close_ad")).performClick();
        assertNull(container.getParent());
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("onLoaded", "onShow", "onClicked", "onClosed"), listener.events);
    }

    @Test
    public void renderFailsWithoutImagesAndForVideoMaterial() {
        // With an empty image list, showing adds nothing and fails with code 56.
        System.setProperty("mimo.feed.images", "");
        ad.loadNativeRenderAD(game, listener);
        idle();
        ViewGroup container = container();
        ad.showNativeRenderAD(game, new NativeAdData(), container, null, null, null);
        assertEquals(0, container.getChildCount());
        assertEquals("onFailed 56 自渲染Native广告加载失败,返回图片为空", last(listener.events));

        System.clearProperty("mimo.feed.images");
        // Under this pattern the show fails with code 57 about video material.
        System.setProperty("mimo.feed.pattern", "5");
        ad.loadNativeRenderAD(game, listener);
        idle();
        ad.showNativeRenderAD(game, new NativeAdData(), container, null, null, null);
        assertEquals("onFailed 57 Native广告加载失败,暂不支持Video素材", last(listener.events));
        // Despite that failure, the container holds one child and a tap still reports onClicked.
        assertEquals(1, container.getChildCount());
        assertTrue(tap(container, "Install"));
        assertEquals("onClicked", last(listener.events));

        System.setProperty("remote.IV_SHOW_TYPE", "2");
        // After a type 2 interstitial show, the last event is still the same code 57 message.
        ad.showInterstitialAd();
        assertEquals("onFailed 57 Native广告加载失败,暂不支持Video素材", last(listener.events));
    }
}
