/*
 * The start: does the game host's part for this plug-in under Robolectric, the Android host here,
 * and runs the jobs that the command line names (see README.md). It creates the Application's
 * proxies, the game activity, the plug-ins and a game listener that prints every result, then
 * runs each job word with its values in order, letting the main looper and real time move on
 * between jobs. Activities that the plug-in starts are launched, finished ones destroyed.
 */

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.x6.sdk.bx.ECPMData;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.norvira.tkg.TKGECPMListenerJava;
import com.u8.sdk.IApplicationListener;
import com.u8.sdk.MiProxyApplication;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.XMSDK;
import com.u8.sdk.XMUser;
import com.u8.sdk.ad.mimo.MimoAd;
import com.u8.sdk.ad.mimo.MimoAdProxyApplication;
import com.u8.sdk.base.AbsIU8SDKListener;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under RobolectricTestRunner so the Android classes work on a plain JVM. JUnitCore creates
 * the instance itself, so main cannot hand it the arguments directly; the job words travel through
 * the system property start.jobs instead.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Joins the arguments with line breaks, which run() splits again, and exits with 0 only when
     * the test passed. On failure each trace is printed first and the exit code is 1.
     */
    public static void main(String[] args) {
        System.setProperty("start.jobs", String.join("\n", args));
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The game's own screen. */
    public static class GameActivity extends Activity {
    }

    /**
     * Controllers of the activities launched and not yet destroyed, the game activity included.
     * settle() adds the ones the plug-in starts and takes out the ones that finish.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // Routes the Android Log output of the framework and plug-ins to standard output, so it
        // interleaves with the [game] lines.
        ShadowLog.stream = System.out;
        // Whitespace around each line break is dropped. For example, "login\n wait \n2" gives
        // ["login", "wait", "2"]. With no arguments the result is one empty word, which the job
        // loop skips.
        String[] words = System.getProperty("start.jobs", "").trim().split("\\s*\n\\s*");
        // Leading -DKEY=VALUE words are applied before the framework, proxies and activity are
        // created. i stops at the first word that is not such a setting, and the job loop starts
        // from there.
        int i = 0;
        while (i < words.length && setting(words[i])) {
            i++;
        }
        Application application = RuntimeEnvironment.getApplication();
        U8SDK.getInstance().init(application);
        // Each proxy gets attachBaseContext and then create, in the order an Application gives
        // them. The framework proxy comes before the ad proxy.
        for (IApplicationListener proxy : new IApplicationListener[]{new MiProxyApplication(), new MimoAdProxyApplication()}) {
            proxy.onProxyAttachBaseContext(application);
            proxy.onProxyCreate();
        }
        U8SDK.getInstance().setSDKListener(new AbsIU8SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                print("result " + code + ": " + msg);
            }

            @Override
            public void onLoginResult(String result) {
                print("login result " + result);
            }
        });
        // launch() records the controller, so settle() can destroy the game activity once it
        // finishes. setup() takes it through create, start and resume.
        Activity game = launch(Robolectric.buildActivity(GameActivity.class));
        U8SDK.getInstance().onCreate(game);
        XMUser user = new XMUser(game);
        MimoAd ad = new MimoAd(game);
        TKGECPMListenerJava ecpmListener = new TKGECPMListenerJava();
        // Lets work posted during startup run before the first job.
        settle(500);

        for (; i < words.length; i++) {
            String job = words[i];
            if (job.isEmpty()) {
                continue;
            }
            print("== " + job);
            // The job word tags every callback line, so output from overlapping ads can be told
            // apart.
            Printer printer = new Printer(job);
            switch (job) {
                case "agree": U8SDK.getInstance().agree(); break;
                case "login": user.login(); break;
                case "switchLogin": user.switchLogin(); break;
                case "exit": user.exit(); break;
                case "antiAddiction": user.queryAntiAddiction(); break;
                // Jobs that take values read them with ++i, so the values are not run as jobs. A
                // job at the end of the list that lacks its value indexes past the array, and the
                // test ends with a failure.
                case "supports": print("supports " + words[++i] + ": " + user.isSupportMethod(words[i])); break;
                case "state": print("inited " + XMSDK.getInstance().isInited() + ", logined " + XMSDK.getInstance().isLogined()); break;
                case "extraData": user.submitExtraData(new UserExtraData()); break;
                case "banner": ad.showBannerAd(Integer.parseInt(words[++i]), printer); break;
                // Each bannerIn adds a fresh container to the game screen; earlier ones stay.
                case "bannerIn": ad.showBannerAd(container(game), printer); break;
                case "closeBanner": ad.closeBannerAd(); break;
                case "interstitial":
                    // Readiness is printed before and after a 500 ms load window. The show call is
                    // made whether or not the ad became ready.
                    print("interstitial ready: " + ad.isInterstitialAdReady());
                    ad.loadInterstitialAD(printer);
                    settle(500);
                    print("interstitial ready: " + ad.isInterstitialAdReady());
                    ad.showInterstitialAd();
                    break;
                case "video":
                    ad.loadVideoAd(printer);
                    settle(500);
                    print("video ready: " + ad.isVideoAdReady());
                    ad.showVideoAd();
                    break;
                case "reward":
                    ad.loadRewardVideoAd(printer);
                    settle(500);
                    print("reward ready: " + ad.isRewardVideoReady());
                    // Takes two values, an item name and a count. For example, "reward coin 5"
                    // calls showRewardVideoAd("coin", 5).
                    ad.showRewardVideoAd(words[++i], Integer.parseInt(words[++i]));
                    break;
                case "splash": ad.showSplashAd(printer); break;
                case "template":
                    ad.loadNativeTemplateAD(game, printer);
                    settle(500);
                    print("template ready: " + ad.isNativeTemplateADReady());
                    ad.showNativeTemplateAD(game, new NativeAdData(), container(game), null, null, printer);
                    break;
                case "hideTemplate": ad.hideNativeTemplateAD(game); break;
                case "render":
                    ad.loadNativeRenderAD(game, printer);
                    settle(500);
                    print("render ready: " + ad.isNativeRenderADReady());
                    ad.showNativeRenderAD(game, new NativeAdData(), container(game), null, null, printer);
                    break;
                case "hideRender": ad.hideNativeRenderAD(game); break;
                case "ecpm":
                    ECPMData record = new ECPMData();
                    // Takes every following word that contains "=". Each word sets the public
                    // ECPMData field of that name: int fields are parsed, and all other fields get
                    // the text. For example, "ecpm adType=4 ecpm=12.5" sets adType to 4 and ecpm
                    // to "12.5". An unknown field name throws and ends the test.
                    while (i + 1 < words.length && words[i + 1].contains("=")) {
                        String[] pair = words[++i].split("=", 2);
                        Field field = ECPMData.class.getField(pair[0]);
                        field.set(record, field.getType() == int.class ? (Object) Integer.parseInt(pair[1]) : pair[1]);
                    }
                    ecpmListener.onECPMInfo(record);
                    break;
                case "tap": tap(words[++i]); break;
                // The value is in seconds and may be fractional. For example, "wait 1.5" settles
                // for 1500 ms.
                case "wait": settle((long) (Double.parseDouble(words[++i]) * 1000)); break;
                default:
                    // A -D word among the jobs changes a setting mid-run. Any other word is only
                    // reported.
                    if (!setting(job)) {
                        print("unknown job " + job);
                    }
            }
            // Every job, known or not, is followed by one second of looper and real time.
            settle(1000);
        }
    }

    /** A -DKEY=VALUE word sets that setting. */
    private static boolean setting(String word) {
        // The word needs both the prefix and an "=". For example, "-Dmi.login.code=-1" sets
        // mi.login.code to -1. Because the split has a limit of 2, any later "=" stays in the
        // value.
        if (!word.startsWith("-D") || !word.contains("=")) {
            return false;
        }
        String[] pair = word.substring(2).split("=", 2);
        System.setProperty(pair[0], pair[1]);
        return true;
    }

    private static void print(String line) {
        // The prefix keeps the game's lines apart from the log lines that ShadowLog prints.
        System.out.println("[game] " + line);
    }

    /** A container that the game puts on its screen for an ad. */
    private static ViewGroup container(Activity game) {
        FrameLayout container = new FrameLayout(game);
        ((ViewGroup) game.findViewById(android.R.id.content)).addView(container);
        return container;
    }

    private Activity launch(ActivityController<? extends Activity> controller) {
        activities.add(controller);
        return controller.setup().get();
    }

    /** Moves the main looper and real time on together, in steps, as the host's system would. */
    private void settle(long millis) throws Exception {
        // Works in 50 ms steps, so a time that is not a multiple of 50 rounds up: 120 runs three
        // steps, 150 ms in all, and 0 runs none. The sleep gives real threads the same time the
        // looper clock gains.
        for (long passed = 0; passed < millis; passed += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started;
            // Drains every intent the plug-in started and builds its activity from the component
            // class name with that intent. This needs explicit intents, since getComponent() is
            // read directly.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                launch(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started));
            }
            // Iterates over a copy because finished controllers are removed inside the loop.
            // pause, stop and destroy take each one to the end of its lifecycle.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                if (controller.get().isFinishing()) {
                    activities.remove(controller);
                    controller.pause().stop().destroy();
                }
            }
        }
    }

    /** Presses the topmost shown view whose text or description is the given text. */
    private static void tap(String text) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Later window views are treated as on top, so the search runs from the last one.
        for (int w = windows.size() - 1; w >= 0; w--) {
            View view = find(windows.get(w), text);
            if (view != null) {
                print("tap " + text);
                view.performClick();
                return;
            }
        }
        print("nothing shows " + text);
    }

    private static View find(View view, String text) {
        // Hidden views are skipped together with their subtrees. Children are searched from last
        // to first, so the child drawn on top wins. A group's own text is checked only after none
        // of its children matched.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int c = group.getChildCount() - 1; c >= 0; c--) {
                View found = find(group.getChildAt(c), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A TextView matches by its text, and any other view by its content description. The match
        // must be exact and whole.
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        return shown != null && text.equals(shown.toString()) ? view : null;
    }

    /** The game's ad listener: prints every callback. */
    private static class Printer implements IRewardedAdListener, INativeAdListener {
        /**
         * The job word that prefixes each printed callback.
         */
        private final String ad;

        Printer(String ad) {
            this.ad = ad;
        }

        @Override
        public void onFailed(int code, String msg) {
            print(ad + " onFailed " + code + ": " + msg);
        }

        @Override
        public void onLoaded() {
            print(ad + " onLoaded");
        }

        @Override
        public void onShow() {
            print(ad + " onShow");
        }

        @Override
        public void onClicked() {
            print(ad + " onClicked");
        }

        @Override
        public void onClosed() {
            print(ad + " onClosed");
        }

        @Override
        public void onSkip() {
            print(ad + " onSkip");
        }

        @Override
        public void onReward(String itemName, int itemNum) {
            print(ad + " onReward " + itemName + " x" + itemNum);
        }

        @Override
        public void onNativeAdLoaded(NativeAdData data) {
            print(ad + " onNativeAdLoaded");
        }
    }
}
