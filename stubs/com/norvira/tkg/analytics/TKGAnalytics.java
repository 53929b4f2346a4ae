/*
 * Stand-in for the analytics sink: keeps running totals of ad shows, revenue and ad counts, and
 * logs what it would upload.
 */
package com.norvira.tkg.analytics;

import com.u8.sdk.log.Log;

import java.util.HashMap;
import java.util.Map;

public final class TKGAnalytics {
    public static final TKGAnalytics INSTANCE = new TKGAnalytics();

    private final Map<String, Integer> adShows = new HashMap<>();
    private double firebaseRevenue;
    private double adRevenue;
    private double showAdRevenue;
    private int ivRvTimes;
    private int rvTimes;

    private TKGAnalytics() {
    }

    public void setAdShow(String platform, String adSourceId, String times) {
        adShows.merge(platform, Integer.parseInt(times), Integer::sum);
        Log.d("TKGAnalytics", "ad show " + platform + " source:" + adSourceId + " total:" + adShows.get(platform));
    }

    public void revenueToFirebase(String revenue) {
        firebaseRevenue += Double.parseDouble(revenue);
        Log.d("TKGAnalytics", "firebase revenue total: " + firebaseRevenue);
    }

    public void saveAdRevenue(double revenue) {
        adRevenue += revenue;
        Log.d("TKGAnalytics", "ad revenue total: " + adRevenue);
    }

    public void saveShowAdRevenue(double revenue) {
        showAdRevenue += revenue;
        Log.d("TKGAnalytics", "show ad revenue total: " + showAdRevenue);
    }

    public void saveIvRvTimes() {
        ivRvTimes++;
        Log.d("TKGAnalytics", "iv+rv times: " + ivRvTimes);
    }

    public void saveRvTimes() {
        rvTimes++;
        Log.d("TKGAnalytics", "rv times: " + rvTimes);
    }

    public int getAdShows(String platform) {
        return adShows.getOrDefault(platform, 0);
    }

    public double getFirebaseRevenue() {
        return firebaseRevenue;
    }

    public double getAdRevenue() {
        return adRevenue;
    }

    public double getShowAdRevenue() {
        return showAdRevenue;
    }

    public int getIvRvTimes() {
        return ivRvTimes;
    }

    public int getRvTimes() {
        return rvTimes;
    }
}
