/*
 * Stand-in for the analytics event uploader: keeps the largest eCPM and the records it is given,
 * and logs what it would upload.
 */
package com.norvira.tkg.analytics;

import com.game.x6.sdk.bx.ECPMData;
import com.u8.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

public final class EventUpLoader {
    public static final EventUpLoader INSTANCE = new EventUpLoader();

    private double maxEcpm;
    private final List<ECPMData> rewardRecords = new ArrayList<>();
    private final List<ECPMData> interRecords = new ArrayList<>();
    private final List<ECPMData> adRecords = new ArrayList<>();

    private EventUpLoader() {
    }

    public void saveMaxEcpm(double ecpm) {
        maxEcpm = Math.max(maxEcpm, ecpm);
        Log.d("EventUpLoader", "max ecpm: " + maxEcpm);
    }

    public void rewardEcpm(ECPMData data) {
        rewardRecords.add(data);
        Log.d("EventUpLoader", "upload reward ecpm: " + data);
    }

    public void interEcpm(ECPMData data) {
        interRecords.add(data);
        Log.d("EventUpLoader", "upload inter ecpm: " + data);
    }

    public void adEcpm(ECPMData data) {
        adRecords.add(data);
        Log.d("EventUpLoader", "upload ad ecpm: " + data);
    }

    public double getMaxEcpm() {
        return maxEcpm;
    }

    public List<ECPMData> getRewardRecords() {
        return rewardRecords;
    }

    public List<ECPMData> getInterRecords() {
        return interRecords;
    }

    public List<ECPMData> getAdRecords() {
        return adRecords;
    }
}
