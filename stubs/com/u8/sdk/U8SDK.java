/*
 * Stand-in for the game SDK framework's core, which loads this plug-in and is not served here.
 * It holds the Application and the game Activity that the host hands over, reads the SDK params
 * from the app's assets (developer_config.properties), passes results to the registered listeners
 * and plays the framework's login-verification server: a login result becomes a UToken.
 * Settings (system properties): u8.userAgree (false), u8.googlePlay (false) and
 * u8.token.extension, the verified account's extension JSON ({"isRealName":true,"age":18}).
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.base.AbsIU8SDKListener;
import com.u8.sdk.log.Log;
import com.u8.sdk.verify.UToken;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class U8SDK {
    private static U8SDK instance;

    private Application application;
    private Activity context;
    private SDKParams sdkParams;
    private boolean userAgree;
    private UToken uToken;
    private final List<AbsIU8SDKListener> listeners = new ArrayList<>();
    private final List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<>();

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    /** The game's Application attaches itself before the proxies are created. */
    public void init(Application application) {
        this.application = application;
        this.userAgree = Boolean.getBoolean("u8.userAgree");
        application.registerActivityLifecycleCallbacks(U8ActivityStackManager.getAppManager());
    }

    /** The game activity is created: it becomes the context and the activity callbacks run. */
    public void onCreate(Activity activity) {
        this.context = activity;
        for (ActivityCallbackAdapter callback : new ArrayList<>(activityCallbacks)) {
            callback.onCreate();
        }
    }

    /** The user accepts the privacy terms after start-up; reported as result 6000. */
    public void agree() {
        userAgree = true;
        onResult(6000, "user agreed");
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public Activity currentActivity() {
        Activity top = U8ActivityStackManager.getAppManager().currentActivity();
        return top != null ? top : context;
    }

    public SDKParams getSDKParams() {
        if (sdkParams == null) {
            Properties properties = new Properties();
            try (InputStream in = application.getAssets().open("developer_config.properties")) {
                properties.load(in);
            } catch (Exception e) {
                Log.e("U8SDK", "developer_config.properties not read: " + e.getMessage());
            }
            sdkParams = new SDKParams(properties);
        }
        return sdkParams;
    }

    public boolean isUserAgree() {
        return userAgree;
    }

    public boolean isGooglePlayChannel() {
        return Boolean.getBoolean("u8.googlePlay");
    }

    public void setSDKListener(AbsIU8SDKListener listener) {
        listeners.add(listener);
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallbacks.add(callback);
    }

    public void onResult(int code, String msg) {
        Log.d("U8SDK", "onResult code:" + code + " msg:" + msg);
        for (AbsIU8SDKListener listener : new ArrayList<>(listeners)) {
            listener.onResult(code, msg);
        }
    }

    /** Hands the channel's login result on, then verifies it: the answer is the new UToken. */
    public void onLoginResult(String result) {
        for (AbsIU8SDKListener listener : new ArrayList<>(listeners)) {
            listener.onLoginResult(result);
        }
        try {
            JSONObject json = new JSONObject(result);
            uToken = new UToken(json.getString("sid"), json.getString("token"),
                    System.getProperty("u8.token.extension", "{\"isRealName\":true,\"age\":18}"));
            Log.d("U8SDK", "login verified, sdkUserID:" + uToken.getSdkUserID());
        } catch (Exception e) {
            Log.e("U8SDK", "login verify failed: " + e.getMessage());
        }
    }

    public UToken getUToken() {
        return uToken;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public void runOnGameActivityUiThread(Runnable runnable) {
        context.runOnUiThread(runnable);
    }
}
