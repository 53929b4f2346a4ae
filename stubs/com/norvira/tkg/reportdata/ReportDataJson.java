/*
 * Stand-in for the revenue report: builds the JSON of a record, counts it and logs what it would
 * upload.
 */
package com.norvira.tkg.reportdata;

import com.game.x6.sdk.bx.ECPMData;
import com.u8.sdk.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataJson {
    private static int reports;

    public static void reportTopon(ECPMData data) throws JSONException {
        JSONObject json = new JSONObject()
                .put("platform", data.getAdPlatformType())
                .put("ad_type", data.getAdType())
                .put("ecpm", data.getEcpm())
                .put("revenue", data.publisher_revenue)
                .put("currency", data.getCurrency());
        reports++;
        Log.d("ReportDataJson", "report " + json);
    }

    public static int getReports() {
        return reports;
    }
}
