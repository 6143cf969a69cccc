/*
 * Holds update data set through setters, with getters under other names: getUpdateContent returns
 * desc, getDownloadUrl returns downUrl and getForceUpdateVersion returns lowestVersion.
 */
package com.talvetor.talriro.setting.update;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    private String versionName;
    private int versionCode;
    private String desc;
    private String downUrl;
    /**
     * Kept as a double while versionCode is an int; getForceUpdateVersion returns it unchanged.
     */
    private double lowestVersion;

    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getUpdateContent() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getDownloadUrl() { return downUrl; }
    public void setDownUrl(String downUrl) { this.downUrl = downUrl; }
    public double getForceUpdateVersion() { return lowestVersion; }
    public void setLowestVersion(double lowestVersion) { this.lowestVersion = lowestVersion; }
}
