/*
 * Singleton channel adapter around MiCommplatform that tracks init and login progress in an
 * SDKState value. initSDK reads the app id and key from the U8SDK params, reports init success at
 * once, and schedules login() on the main thread after a delay. login() sends a JSON {sid, token}
 * to U8SDK on success, shows a blocking retry dialog for certain codes, and reports code 5 for
 * others. exit() hands off to the SDK's exit prompt. isInited and isLogined depend on the
 * declaration order of SDKState.
 */
package com.u8.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;

import com.u8.sdk.mi.GoodInfo;
import com.u8.sdk.utils.CheckParam;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 小米SDK实现类
 */
public class XMSDK {
	
	private static XMSDK instance = null;
	/**
	 * Compared by ordinal in isInited and isLogined, so reordering the SDKState constants changes
	 * their results.
	 */
	private SDKState state = SDKState.StateDefault;

	private String appID;
	private String appKey;

	private boolean fixedPay = false;
	private boolean loginAfterInited = true;
	
	private MiBuyInfo miBuyInfo = null;
	private Map<String, GoodInfo> goods = new HashMap<String, GoodInfo>();

	private XMSDK(){}
	
	public static XMSDK getInstance(){
		
		// Created on first call; every later call returns the same instance.
		if(instance == null){
			instance = new XMSDK();
		}
		
		return instance;
	}

	private void parseSDKParams(SDKParams sdkParams){
		this.appID = sdkParams.getString("channel_appid");
		this.appKey = sdkParams.getString("channel_appkey");
		this.fixedPay = sdkParams.getBoolean("MiFixedPay");
		CheckParam.check("XMSDK Channel SDK","channel_appid", this.appID);
		CheckParam.check("XMSDK Channel SDK","channel_appkey", this.appKey);
	}

	//初始化SDK
	public void initSDK(){
		// Params are re-read on every call, before the state checks, even when init is already
		// running or done.
		parseSDKParams(U8SDK.getInstance().getSDKParams());

		Log.d("XMSDK", "init sdk begin.");
		// initSDK never sets StateInited itself; state leaves StateIniting only through login's
		// callback, becoming StateLogined on code 0 or StateInited in the default branch, so
		// repeated calls return here until then.
		if(state == SDKState.StateIniting){
			Log.d("XMSDK", "sdk now initing...");
			return;
		}
		if(state == SDKState.StateInited){
			Log.d("XMSDK", "sdk Inited...");
			return;
		}
		state = SDKState.StateIniting;
		try
		{
			Log.d("XMSDK", "小米AppId: " + appID);
			Log.d("XMSDK", "小米AppKey: " + appKey);
			// Success is reported before login starts, and login then runs 3000 ms later on the
			// main thread.
			U8SDK.getInstance().onResult(1, "init success");
			U8SDK.getInstance().runOnMainThreadDelayed(new Runnable() {
				@Override
				public void run() {

					login();
				}
			}, 3000);
		}
		catch(Exception e)
		{
			// Resetting to StateDefault lets a later initSDK call start over instead of hitting
			// the StateIniting guard.
			state = SDKState.StateDefault;
			Log.e("XMSDK", "initSDK() exception:" + e.getMessage());
			U8SDK.getInstance().onResult(2, e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the login payload, e.g. sid "123" and token "abc" give {"sid":"123","token":"abc"};
	 * if a put fails, the partly filled JSON is still returned.
	 */
	private String encodeLoginResult(String sid,String token){
		JSONObject json = new JSONObject();
		try {
			json.put("sid", sid);
			json.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json.toString();
		
	}

	public void login() {
		Log.d("XMSDK", "login()");
		// Only StateLogined stops a new attempt; every other state, including StateDefault, goes
		// on to miLogin.
		if(state== SDKState.StateLogined){
			Log.d("XMSDK", "login SDKState.StateLogined");
			return;
		}

		try
		{
			// Agreement is sent before every login attempt, whether or not isUserAgree is set,
			// unlike the check in MiProxyApplication.
			MiCommplatform.getInstance().onUserAgreed(U8SDK.getInstance().getApplication());
			Log.d("XMSDK", "login set onUserAgreed,to login...");
			MiCommplatform.getInstance().miLogin(U8SDK.getInstance().currentActivity(),
					new OnLoginProcessListener() {

						@Override
						public void finishLoginProcess(int code, MiAccountInfo account) {
							Log.d("XMSDK", "xiaomi sdk login finished." + code + "  account:" + (account == null ? null : account.getSessionId()));
							switch (code){

								// This code does nothing: no state change and no result is
								// reported.
								case -18006:
									break;
								// these codes ask the user to retry login
								case -18003:
								case -102:
								case -12:
									U8SDK.getInstance().runOnMainThread(new Runnable() {
										@Override
										public void run() {
											AlertDialog.Builder configDialogBuilder;
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
												configDialogBuilder = new AlertDialog.Builder(U8SDK.getInstance().getContext(), android.R.style.Theme_Material_Light_Dialog);
											} else {
												configDialogBuilder = new AlertDialog.Builder(U8SDK.getInstance().getContext());
											}
											configDialogBuilder.setTitle("提示");
											configDialogBuilder.setMessage("    登录失败,请重新登录    ");
											// The dialog cannot be cancelled, so its only exit is
											// the button, which starts login() again.
											configDialogBuilder.setCancelable(false);
											configDialogBuilder.setPositiveButton("确定",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															login();
															dialog.dismiss();

														}
													});
											AlertDialog dialog = configDialogBuilder.create();
											dialog.show();
										}
									});
									break;
								case 0:
									// State is set before onLoginResult runs, so isLogined() is
									// already true inside that callback; the uid becomes sid and
									// the session id becomes token.
									XMSDK.this.state = SDKState.StateLogined;

									String uid = account.getUid();//小米用户uid
									String session = account.getSessionId();
									String loginResult = encodeLoginResult(uid,session);
									U8SDK.getInstance().onLoginResult(loginResult);

									break;
								default:
									// Other codes drop state back to StateInited and report code 5
									// with the code appended, e.g. "login failed.code:-1".
									XMSDK.this.state = SDKState.StateInited;
									U8SDK.getInstance().onResult(5, "login failed.code:" + code);
									break;
							}

						}
					});
		}
		catch(Exception e)
		{
			// An exception while starting login leaves state unchanged and reports code 5 with the
			// exception message.
			Log.d("XMSDK", "login ecception:" + e.getMessage());
			U8SDK.getInstance().onResult(5, e.getMessage());

			e.printStackTrace();
		}
	}

	public void exit() {
		MiCommplatform.getInstance().miAppExit(U8SDK.getInstance().getContext(), new OnExitListner() {
			@Override
			public void onExit(int code) {
				// Only the value 10001 finishes the activity and ends the process; any other value
				// leaves the app running.
				if (code == 10001) {
					//若开发者接入了第三方的账号管理功能，需要在这里执行账号的登出操作
					U8SDK.getInstance().getContext().finish();
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
	}

	/**
	 * Drops the channel login, so that the next login() signs in again.
	 */
	public void logout() {
		if(isLogined()){
			this.state = SDKState.StateInited;
		}
	}

	public void pay(PayParams data){

	}

	public MiBuyInfo getCurrBuyInfo(){
		return this.miBuyInfo;
	}
	
	public boolean isInited(){
		// True for StateInited, StateLogin and StateLogined; StateIniting has ordinal 1, which is
		// below StateInited's 2, so it yields false.
		return this.state.ordinal() >= SDKState.StateInited.ordinal();
	}
	
	public boolean isLogined(){
		return this.state.ordinal() >= SDKState.StateLogined.ordinal();
	}
	
	private GoodInfo getGoodInfo(String id){
		
		// An unknown id yields null.
		if(goods.containsKey(id)){
			return goods.get(id);
		}
		
		return null;
	}

	enum SDKState{
		StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined
	}
}
