/*
 * Test helper: the game host's part, as the framework joins the plug-in. Before each test the
 * singletons start afresh, the two Application proxies are created, a game listener records every
 * result, and the game activity is created and handed to the framework. Settings are cleared after.
 */
package com.u8.sdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.game.x6.sdk.plugin.U8BX;
import com.u8.sdk.ad.mimo.MimoAdProxyApplication;
import com.u8.sdk.ad.mimo.MimoAdSDK;
import com.u8.sdk.base.AbsIU8SDKListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base class for the plug-in tests: each test method runs with fresh singletons, a game activity
 * and a listener that records results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
    /**
     * Results in arrival order, as "code:msg" for onResult and "login:json" for onLoginResult.
     */
    protected final List<String> results = new ArrayList<>();
    protected Activity game;

    @Before
    public void startHost() {
        // Clearing each class's static instance field makes getInstance build a new object, so
        // state does not carry from one test to the next. Every class listed must have a static
        // field named instance.
        for (Class<?> type : new Class<?>[]{U8SDK.class, U8ActivityStackManager.class, XMSDK.class, MimoAdSDK.class, MiCommplatform.class, U8BX.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        U8SDK.getInstance().init(RuntimeEnvironment.getApplication());
        // Only create is called on the proxies here, without attachBaseContext.
        new MiProxyApplication().onProxyCreate();
        new MimoAdProxyApplication().onProxyCreate();
        U8SDK.getInstance().setSDKListener(new AbsIU8SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code + ":" + msg);
            }

            @Override
            public void onLoginResult(String result) {
                results.add("login:" + result);
            }
        });
        // A plain Activity taken through create, start and resume stands for the game screen.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        U8SDK.getInstance().onCreate(game);
    }

    @After
    public void clearSettings() {
        // Clears every property under mi., mimo., remote. or u8., such as mi.login.code, so a
        // test's answers cannot leak into the next. Properties under other prefixes stay.
        System.getProperties().stringPropertyNames().stream()
                .filter(key -> key.matches("(mi|mimo|remote|u8)\\..*")).forEach(System::clearProperty);
    }

    protected static void idle() {
        // Runs only the tasks already due. Delayed tasks need advance(), which moves the looper
        // clock and runs what falls due up to that time; this is how ChannelTest sees no login at
        // 2999 ms and one at 3000 ms.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background threads (the banner timer) post to the main looper, for up to 5 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 tries of 10 ms each, about 5 s. When it gives up it returns silently, so the
        // caller must assert the condition itself.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    protected static long logged(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    protected static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    /** A container that the game puts on its screen for an ad. */
    protected ViewGroup container() {
        FrameLayout container = new FrameLayout(game);
        ((ViewGroup) game.findViewById(android.R.id.content)).addView(container);
        return container;
    }

    protected int id(String name) {
        // Resolves an ID name in the app's own package. Resources.getIdentifier returns 0 when no
        // such ID exists.
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

    /** Presses the shown view under root whose text is the given text. */
    protected static boolean tap(View root, String text) {
        // Searches depth first, with children in order from first to last, and stops at the first
        // match. Only TextViews are matched, by their whole text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Returns performClick's result, which is true only when a click listener ran.
        return root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.performClick();
    }

    /** The game's ad listener: records every callback. */
    public static class Recorder implements IRewardedAdListener, INativeAdListener {
        public final List<String> events = new ArrayList<>();

        /**
         * Counts exact matches, for example count("onShow") after two shows is 2. Entries that
         * carry values, such as onFailed or onReward, need their full text.
         */
        public long count(String event) {
            return events.stream().filter(event::equals).count();
        }

        @Override
        public void onFailed(int code, String msg) {
            events.add("onFailed " + code + " " + msg);
        }

        @Override
        public void onLoaded() {
            events.add("onLoaded");
        }

        @Override
        public void onShow() {
            events.add("onShow");
        }

        @Override
        public void onClicked() {
            events.add("onClicked");
        }

        @Override
        public void onClosed() {
            events.add("onClosed");
        }

        @Override
        public void onSkip() {
            events.add("onSkip");
        }

        @Override
        public void onReward(String itemName, int itemNum) {
            events.add("onReward " + itemName + " " + itemNum);
        }

        @Override
        public void onNativeAdLoaded(NativeAdData data) {
            events.add("onNativeAdLoaded");
        }
    }
}
