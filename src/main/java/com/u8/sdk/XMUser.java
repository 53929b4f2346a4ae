/*
 * Adapts the channel login SDK to the U8 user interface: login, switching and exit go straight to
 * the XMSDK singleton, extra data is ignored, and the anti-addiction query answers with the age
 * stored in the current UToken's extension JSON.
 */
package com.u8.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.u8.sdk.utils.Arrays;
import com.u8.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米SDK包装类
 * 
 */
public class XMUser extends U8UserAdapter{
	

	/**
	 * isSupportMethod checks names against this list, so a method left out here is reported as
	 * unsupported even though the class overrides it.
	 */
	private String supportedMethods[] = {
			"login", 
			"switchLogin", 
			"exit",
			"submitExtraData",
			"queryAntiAddiction"
	};
	
	
	public XMUser(Activity context){
		
	}


	/**
	 * 渠道是否支持某一个接口功能
	 */
	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(this.supportedMethods, methodName);
	}


	/**
	 * 登陆, 渠道SDK的登陆接口一般包含登陆事件的回调，用户信息以UToken的形式提供，{@link UToken}
	 */
	@Override
	public void login() {
		XMSDK.getInstance().login();
	}


	/**
	 * 切换用户：先退出，再重新登陆渠道SDK
	 */
	@Override
	public void switchLogin() {
		// The channel login is dropped first, so the second login signs in again.
		XMSDK.getInstance().logout();
		XMSDK.getInstance().login();
	}


	/**
	 * 退出
	 */
	@Override
	public void exit() {
		XMSDK.getInstance().exit();
	}


	/**
	 * 
	 * 提交游戏扩展数据，此渠道不处理
	 * @param extraData
	 */
	@Override
	public void submitExtraData(UserExtraData extraData) {
		
	}

	/**
	 * 从UToken的扩展信息中读取年龄，回调结果码29，读取失败时返回"0"
	 */
	@Override
	public void queryAntiAddiction() {
		UToken uToken = U8SDK.getInstance().getUToken();
		if (uToken == null) {
			U8SDK.getInstance().onResult(29, "0");
			return;
		}
		
		String jsonStr = uToken.getExtension();
		if (TextUtils.isEmpty(jsonStr)) {
			U8SDK.getInstance().onResult(29, "0");
			return;
		}
		
		try {
			JSONObject json = new JSONObject(jsonStr);
			// A missing age key also gives 0, the same answer as a failed read; for example
			// {"age":17} reports "17".
			int age = json.optInt("age", 0);
			U8SDK.getInstance().onResult(29, age + "");
		}catch (JSONException e){
			U8SDK.getInstance().onResult(29, "0");
			e.printStackTrace();
		}
	}
	
	
}
