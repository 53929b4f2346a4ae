/*
 * Stand-in for the framework's ad-revenue record of one impression.
 */
package com.game.x6.sdk.bx;

public class ECPMData {
    public String adPlatformType;
    public String ecpm;
    public int adType;
    public String adPosID;
    public String currency;
    public String network_firm_id;
    public String adsource_id;
    public String publisher_revenue;
    public Object extend_data;

    public String getAdPlatformType() {
        return adPlatformType;
    }

    public String getEcpm() {
        return ecpm;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdPosID() {
        return adPosID;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        return "ECPMData{adPlatformType='" + adPlatformType + "', ecpm='" + ecpm + "', adType=" + adType
                + ", adPosID='" + adPosID + "', currency='" + currency + "', network_firm_id='" + network_firm_id
                + "', adsource_id='" + adsource_id + "', publisher_revenue='" + publisher_revenue
                + "', extend_data=" + extend_data + "}";
    }
}
