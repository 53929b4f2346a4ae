/*
 * Receives each ad-revenue (eCPM) record and sends it to several reporting sinks in a fixed order.
 * The order is: a custom ad_impression event, then max-eCPM and ad-show tracking for TOPON records
 * only, then revenue reporting, then per-ad-type counters, and last a reflective impression call.
 * Most steps sit in their own try/catch, so a bad field such as a non-numeric publisher_revenue
 * stops only that step while later ones still run. getAdPlatform turns the numeric network_firm_id
 * into the platform label used by both onECPMInfo and upGpImpression.
 */
package com.norvira.tkg;

import android.text.TextUtils;

import com.game.x6.sdk.bx.ECPMData;
import com.game.x6.sdk.bx.IECPMListener;
import com.norvira.tkg.analytics.EventUpLoader;
import com.norvira.tkg.analytics.TKGAnalytics;
import com.norvira.tkg.reportdata.ReportDataJson;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8Action;
import com.u8.sdk.utils.Reflector;

import java.util.Locale;

public class TKGECPMListenerJava implements IECPMListener {
    @Override
    public void onECPMInfo(ECPMData ecpmData) {
        // A null record is dropped before any reporting, since every later step reads its fields.
        if(ecpmData == null){
            return;
        }
        Log.d("ECPM->TKGECPMListener: "+ecpmData.toString());
        try {
            upGpImpression(ecpmData);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The platform type is upper-cased before comparing, so "topon" or "Topon_tw" match too;
        // only these two types feed the max-eCPM and ad-show tracking. A null type matches neither.
        if(ecpmData.getAdPlatformType() != null && (("TOPON".equals(ecpmData.getAdPlatformType().toUpperCase(Locale.getDefault())))||("TOPON_TW".equals(ecpmData.getAdPlatformType().toUpperCase(Locale.getDefault()))))){
            try {
                EventUpLoader.INSTANCE.saveMaxEcpm(Double.parseDouble(ecpmData.getEcpm()));
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // network_firm_id must parse as an int; if it does not, the exception is caught
                // and only the ad-show tracking is skipped for this record.
                TKGAnalytics.INSTANCE.setAdShow(getAdPlatform(Integer.parseInt(ecpmData.network_firm_id)),ecpmData.adsource_id,"1");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(U8SDK.getInstance().isGooglePlayChannel()) {
            TKGAnalytics.INSTANCE.revenueToFirebase(ecpmData.publisher_revenue);
        }
        try {
            ReportDataJson.reportTopon(ecpmData);
            // A non-numeric publisher_revenue throws here in the log line, after reportTopon has
            // already run, so saveAdRevenue is skipped for that record.
            Log.d("ECPM->TKGECPMListener: TKGAnalytics.saveAdRevenue(it) publisher_revenue: "+Double.parseDouble(ecpmData.publisher_revenue));
            TKGAnalytics.INSTANCE.saveAdRevenue(Double.parseDouble(ecpmData.publisher_revenue));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Types 3 and 4 both count toward saveIvRvTimes; type 4 also counts in saveRvTimes and
        // goes to rewardEcpm, type 3 goes to interEcpm, and every record of any type then reaches
        // adEcpm.
        if(ecpmData.getAdType()==3||ecpmData.getAdType()==4){
            TKGAnalytics.INSTANCE.saveIvRvTimes();
        }
        if(ecpmData.getAdType()==4){
            TKGAnalytics.INSTANCE.saveRvTimes();
        }
        if(ecpmData.getAdType()==4){
            EventUpLoader.INSTANCE.rewardEcpm(ecpmData);
        }
        if (ecpmData.getAdType() == 3) {
            EventUpLoader.INSTANCE.interEcpm(ecpmData);
        }
        EventUpLoader.INSTANCE.adEcpm(ecpmData);
        try {
            TKGAnalytics.INSTANCE.saveShowAdRevenue(Double.parseDouble(ecpmData.publisher_revenue));
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // 使用反射，依赖于 com.u8.sdk.action.tenjin.TenjinEventAdImpression 类
            if (Reflector.hasClass("com.u8.sdk.action.tenjin.TenjinEventAdImpression")) {
                String method = "";
                String platformType = ecpmData.getAdPlatformType();
                // Returning here skips only the impression call, because it is the final step of
                // the method.
                if (TextUtils.isEmpty(platformType)) {
                    return;
                }
                // Upper-cased like the TOPON check above, so "max" or "Topon" find their method.
                platformType = platformType.toUpperCase(Locale.getDefault());
                if (platformType.contains("MAX")) {
                    method = "eventAdImpressionAppLovin";
                }
                // Checked after MAX, so a type containing both strings ends up with the TopOn
                // method.
                if (platformType.contains("TOPON")) {
                    method = "eventAdImpressionTopOn";
                }
                Log.d("上报广告收益到Tenjin");
                // extend_data is passed as a single Object argument to a static method looked up
                // by name.
                Reflector.on("com.u8.sdk.action.tenjin.TenjinEventAdImpression").method(method, Object.class).callStatic(ecpmData.extend_data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a network_firm_id to a label; any id not listed, such as 0 or a negative value, returns
     * "other".
     */
    private String getAdPlatform(int type) {
        switch (type) {
            case 1:
                return "facebook";
            case 2:
                return "admob";
            case 6:
                return "mintegral";
            case 8:
                return "ylh";
            case 11:
                return "is";
            case 12:
                return "unity";
            case 13:
                return "vungle";
            case 15:
                return "csj";
            case 17:
                return "oneway";
            case 22:
                return "bqt";
            case 28:
                return "ks";
            case 29:
                return "sigmob";
            case 51:
                return "klein";
            default:
                return "other";
        }
    }

    /**
     * Builds and sends the ad_impression custom event. AD_PLATFORM is added only for TOPON records
     * with a parseable network_firm_id, and a failure there still lets the event go out without
     * it. If publisher_revenue does not parse, VALUE throws to the caller's catch and no event is
     * sent.
     */
    private void upGpImpression(ECPMData ecpm){
        SDKParams params = new SDKParams();
        try {
            if(ecpm.getAdPlatformType() != null && (("TOPON".equals(ecpm.getAdPlatformType().toUpperCase(Locale.getDefault())))||("TOPON_TW".equals(ecpm.getAdPlatformType().toUpperCase(Locale.getDefault()))))){
                params.put("AD_PLATFORM",getAdPlatform(Integer.parseInt(ecpm.network_firm_id)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Concatenating with "" turns a null field into the text "null" instead of failing.
        params.put("AD_SOURCE",ecpm.adsource_id+"");
        params.put("AD_FORMAT",ecpm.getAdPosID()+"");
        params.put("AD_UNIT_NAME",ecpm.getAdPlatformType()+"");
        // A null or empty currency is reported as "USD".
        params.put("CURRENCY",TextUtils.isEmpty(ecpm.getCurrency()) ?  "USD" : ecpm.getCurrency());
        params.put("VALUE", Double.parseDouble(ecpm.publisher_revenue));
        android.util.Log.d("firebase_upGpImpression", "sdkParams: " + params.toString());
        U8Action.getInstance().customEvent("ad_impression",params);
    }
}
