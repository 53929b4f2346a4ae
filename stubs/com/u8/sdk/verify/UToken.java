/*
 * Stand-in for the framework's verified login token.
 */
package com.u8.sdk.verify;

public class UToken {
    private final String sdkUserID;
    private final String token;
    private final String extension;

    public UToken(String sdkUserID, String token, String extension) {
        this.sdkUserID = sdkUserID;
        this.token = token;
        this.extension = extension;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getExtension() {
        return extension;
    }
}
