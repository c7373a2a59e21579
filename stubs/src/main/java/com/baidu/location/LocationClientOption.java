/* Stand-in for the Baidu location SDK's LocationClientOption (not served by any registry): the
 * settings a LocationClient is started with. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private boolean openGps;
    private String addrType;
    private int scanSpan;
    private boolean needAddress;
    private boolean locationNotify;
    private boolean ignoreKillProcess;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** "all" asks for the address, like setIsNeedAddress(true). */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    /**
     * Kept but never read here, since this LocationClient delivers once, whereas in the Baidu SDK
     * a scan span makes locating repeat.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    /** True when the address parts are wanted (setIsNeedAddress(true) or setAddrType("all")). */
    public boolean isNeedAddress() {
        return needAddress || "all".equals(addrType);
    }
}
