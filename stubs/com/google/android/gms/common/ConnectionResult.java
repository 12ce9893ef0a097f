/*
 * Stand-in for Google Play services (a host program that cannot run here): only the members this
 * project calls. See README.md.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorCode == SUCCESS ? null : "Google Play services error " + errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorCode + "}";
    }
}
