/*
 * Checks how TKGECPMListenerJava.onECPMInfo fans one revenue record out to the analytics counters,
 * the uploader's record lists, the report counter and a U8Action log event. TKGAnalytics,
 * EventUpLoader and ReportDataJson keep state across tests, so each test reads the values first
 * and asserts on the change. Log events are counted exactly, since ShadowLog starts empty for each
 * test. The cases cover a TopOn-named platform, another platform, a missing platform and revenue
 * that is not a number.
 */
package com.norvira.tkg;

import com.game.x6.sdk.bx.ECPMData;
import com.norvira.tkg.analytics.EventUpLoader;
import com.norvira.tkg.analytics.TKGAnalytics;
import com.norvira.tkg.reportdata.ReportDataJson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TKGECPMListenerJavaTest {
    /**
     * analytics and uploader are the shared INSTANCE singletons, not fresh objects, which is why
     * assertions compare before and after values.
     */
    private final TKGECPMListenerJava listener = new TKGECPMListenerJava();
    private final TKGAnalytics analytics = TKGAnalytics.INSTANCE;
    private final EventUpLoader uploader = EventUpLoader.INSTANCE;

    /**
     * Only the platform, ad type and revenue vary. ecpm is fixed at "12.5", along with the
     * network, source and position IDs.
     */
    private static ECPMData record(String platform, int adType, String revenue) {
        ECPMData data = new ECPMData();
        data.adPlatformType = platform;
        data.adType = adType;
        data.publisher_revenue = revenue;
        data.ecpm = "12.5";
        data.network_firm_id = "8";
        data.adsource_id = "src-1";
        data.adPosID = "pos-1";
        return data;
    }

    private static List<String> events() {
        return ShadowLog.getLogsForTag("U8Action").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @After
    public void clearSettings() {
        // Keeps the Google Play flag set by the first test from reaching later tests.
        System.clearProperty("u8.googlePlay");
    }

    @Test
    public void topOnRewardRecordFeedsEverySink() {
        System.setProperty("u8.googlePlay", "true");
        int ylh = analytics.getAdShows("ylh");
        double revenue = analytics.getAdRevenue();
        int reports = ReportDataJson.getReports();
        int rewards = uploader.getRewardRecords().size();
        int inters = uploader.getInterRecords().size();
        int ivRv = analytics.getIvRvTimes();
        int rv = analytics.getRvTimes();
        // The platform "Topon_tw" takes the TopOn steps, raising the ylh show count, and so does
        // "TOPON" in the last test. Ad type 4 adds a reward record, no interstitial record, and
        // raises both the IV/RV and RV counts.
        ECPMData data = record("Topon_tw", 4, "0.25");

        listener.onECPMInfo(data);

        assertEquals(1, events().size());
        String event = events().get(0);
        assertTrue(event, event.startsWith("customEvent ad_impression") && event.contains("AD_PLATFORM=ylh")
                && event.contains("CURRENCY=USD") && event.contains("VALUE=0.25"));
        // Asserted as at least 12.5, because an earlier test may already have pushed the maximum
        // higher.
        assertTrue(uploader.getMaxEcpm() >= 12.5);
        assertEquals(ylh + 1, analytics.getAdShows("ylh"));
        assertEquals(reports + 1, ReportDataJson.getReports());
        assertEquals(revenue + 0.25, analytics.getAdRevenue(), 1e-9);
        assertEquals(ivRv + 1, analytics.getIvRvTimes());
        assertEquals(rv + 1, analytics.getRvTimes());
        assertEquals(rewards + 1, uploader.getRewardRecords().size());
        assertEquals(inters, uploader.getInterRecords().size());
        assertEquals(data, uploader.getAdRecords().get(uploader.getAdRecords().size() - 1));
        // The Firebase revenue only grows for a TopOn record, so at least this record's 0.25 is in
        // it.
        assertTrue(analytics.getFirebaseRevenue() >= 0.25);
        assertTrue(ShadowLog.getLogsForTag("U8SDK").stream().noneMatch(log -> log.msg.contains("Tenjin")));
    }

    @Test
    public void otherPlatformsSkipTheTopOnStepsAndKeepTheirCurrency() {
        int ylh = analytics.getAdShows("ylh");
        int ivRv = analytics.getIvRvTimes();
        int inters = uploader.getInterRecords().size();
        double firebase = analytics.getFirebaseRevenue();
        // Ad type 3 on a non-TopOn platform adds an interstitial record. The event has no
        // AD_PLATFORM, keeps the record's own currency CNY, and leaves the Firebase revenue
        // unchanged.
        ECPMData data = record("MAX", 3, "0.5");
        data.currency = "CNY";

        listener.onECPMInfo(data);
        // A null record adds no event and does not throw, which the count of one event after it
        // confirms.
        listener.onECPMInfo(null);

        String event = events().get(0);
        assertTrue(event, !event.contains("AD_PLATFORM") && event.contains("CURRENCY=CNY"));
        assertEquals(1, events().size());
        assertEquals(ylh, analytics.getAdShows("ylh"));
        assertEquals(ivRv + 1, analytics.getIvRvTimes());
        assertEquals(inters + 1, uploader.getInterRecords().size());
        assertEquals(firebase, analytics.getFirebaseRevenue(), 0);
    }

    @Test
    public void aRecordWithoutAPlatformTypeStillReachesEverySinkButTheTopOnOnes() {
        int ylh = analytics.getAdShows("ylh");
        double revenue = analytics.getAdRevenue();
        int rewards = uploader.getRewardRecords().size();

        // With no platform, the event shows AD_UNIT_NAME=null, the ylh count is unchanged, and
        // revenue and reward records still count.
        listener.onECPMInfo(record(null, 4, "0.5"));

        assertTrue(events().get(0).contains("AD_UNIT_NAME=null"));
        assertEquals(ylh, analytics.getAdShows("ylh"));
        assertEquals(revenue + 0.5, analytics.getAdRevenue(), 1e-9);
        assertEquals(rewards + 1, uploader.getRewardRecords().size());
    }

    @Test
    public void nonNumericRevenueStopsOnlyItsOwnSteps() {
        int ylh = analytics.getAdShows("ylh");
        double revenue = analytics.getAdRevenue();
        double showRevenue = analytics.getShowAdRevenue();
        int reports = ReportDataJson.getReports();
        int ads = uploader.getAdRecords().size();

        // Revenue "n/a" yields no event and adds no revenue. The ylh show count, the report and
        // the ad record are still recorded.
        listener.onECPMInfo(record("TOPON", 2, "n/a"));

        assertEquals(0, events().size());
        assertEquals(ylh + 1, analytics.getAdShows("ylh"));
        assertEquals(reports + 1, ReportDataJson.getReports());
        assertEquals(revenue, analytics.getAdRevenue(), 0);
        assertEquals(showRevenue, analytics.getShowAdRevenue(), 0);
        assertEquals(ads + 1, uploader.getAdRecords().size());
    }
}
