// Stand-in for the AMap location SDK's AMapLocation: an android.location.Location with the
// error code and text of the fix (0 when it is good). Addresses need AMap's servers, so they
// stay empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /**
     * The app may not read the location.
     */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /**
     * No provider has a fix.
     */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getPoiName() {
        return null;
    }
}
