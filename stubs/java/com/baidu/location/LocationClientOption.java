// Stand-in for Baidu location's options (com.baidu.location.LocationClientOption); the stand-in
// client uses only the scan span.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setTimeOut(int ms) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setAddrType(String type) {
    }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int ms) {
        scanSpan = ms;
    }

    public void disableCache(boolean disable) {
    }

    public void setPoiNumber(int n) {
    }

    public void setPoiDistance(float distance) {
    }

    public void setPoiExtraInfo(boolean extra) {
    }
}
