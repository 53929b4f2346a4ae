/*
 * Stand-in for the ad SDK's feed ad: the material that the app renders itself, taken from
 * settings (system properties): mimo.feed.title, mimo.feed.desc, mimo.feed.cta, mimo.feed.icon
 * (an image URL or path; none by default), mimo.feed.images (a comma list of image URLs or paths;
 * stubs/placeholder-ad.png by default, empty for none), mimo.feed.imageSize (640x320),
 * mimo.feed.logo (true: a small solid ad logo), mimo.feed.pattern (2; 1-2 one image, 3 group,
 * 4 GIF, 5 video).
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.internal.Placeholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    private final String title = System.getProperty("mimo.feed.title", "Placeholder Game");
    private final String description = System.getProperty("mimo.feed.desc", "A placeholder feed ad");
    private final String ctaText = System.getProperty("mimo.feed.cta", "Install");
    private final int patternType = Integer.getInteger("mimo.feed.pattern", 2);
    private final List<MMAdImage> imageList = new ArrayList<>();
    private final MMAdImage icon;
    private final Bitmap adLogo;

    MMFeedAd() {
        String[] size = System.getProperty("mimo.feed.imageSize", "640x320").split("x");
        int width = Integer.parseInt(size[0]);
        int height = Integer.parseInt(size[1]);
        String images = System.getProperty("mimo.feed.images", new File("stubs/placeholder-ad.png").getAbsolutePath());
        for (String url : images.split(",")) {
            if (!url.isEmpty()) {
                imageList.add(new MMAdImage(url, width, height));
            }
        }
        String iconUrl = System.getProperty("mimo.feed.icon");
        icon = iconUrl == null ? null : new MMAdImage(iconUrl, width, height);
        if (Boolean.parseBoolean(System.getProperty("mimo.feed.logo", "true"))) {
            adLogo = Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888);
            adLogo.eraseColor(Placeholder.SKIP);
        } else {
            adLogo = null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCTAText() {
        return ctaText;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public int getPatternType() {
        return patternType;
    }

    /** Taps on the click and CTA views become clicks; the impression is reported once laid out. */
    public void registerView(Context context, ViewGroup container, View mediaView, List<View> clickViews, List<View> ctaViews,
                             FrameLayout.LayoutParams layoutParams, FeedAdInteractionListener listener, Object extra) {
        View.OnClickListener click = v -> listener.onAdClicked(this);
        for (List<View> views : List.of(clickViews, ctaViews)) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(click);
                }
            }
        }
        if (Placeholder.listed("mimo.showFail", "feed")) {
            Placeholder.post(() -> listener.onAdError(this, new MMAdError(MMAdError.RENDER_FAIL, "feed ad render failed")), 0);
        } else {
            Placeholder.post(() -> listener.onAdShown(this), 0);
        }
    }

    public void notifyAdShown() {
        android.util.Log.d("MMFeedAd", "impression of " + this);
    }

    @Override
    public String toString() {
        return "MMFeedAd{title='" + title + "', pattern=" + patternType + ", images=" + imageList.size() + "}";
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
