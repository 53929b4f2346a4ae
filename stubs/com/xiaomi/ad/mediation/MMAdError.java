/*
 * Stand-in for the ad SDK's error.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int NO_FILL = 1001;
    public static final int RENDER_FAIL = 1002;
    public static final int EXPIRED = 1003;

    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this(errorCode, "ad error " + errorCode);
    }

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
