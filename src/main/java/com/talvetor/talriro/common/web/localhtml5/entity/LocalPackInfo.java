/*
 * Holds where the bundled offline HTML5 pages live: a base folder for the local HTML files, the
 * path of the offline package description relative to the assets folder, and a fallback version
 * string. getInstance builds a new default object on every call rather than sharing one.
 */
package com.talvetor.talriro.common.web.localhtml5.entity;

public class LocalPackInfo {

    private String commonAssertDir;           // 本地Html文件夹路径

    private String packagePath;              // 离线包描述文件路径(相对于assert文件夹)

    private String defaultVersion;           // 默认的版本号

    public static final String VERSION_DEFAULT = "1.0";


    public LocalPackInfo(String commonAssertDir, String packagePath, String defaultVersion) {
        this.commonAssertDir = commonAssertDir;
        this.packagePath = packagePath;
        this.defaultVersion = defaultVersion;
    }

    public String getCommonAssertDir() {
        return commonAssertDir;
    }

    public void setCommonAssertDir(String commonAssertDir) {
        this.commonAssertDir = commonAssertDir;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    public String getDefaultVersion() {
        return defaultVersion;
    }

    public void setDefaultVersion(String defaultVersion) {
        this.defaultVersion = defaultVersion;
    }

    /**
     * Both paths default to the same relative folder "local_h5/" and the version to
     * VERSION_DEFAULT, so callers wanting other values must use the constructor or the setters.
     */
    public static LocalPackInfo getInstance() {
        String commonAssertDir = "local_h5/";
        String packagePath = "local_h5/";
        String defaultVersion = VERSION_DEFAULT;
        return new LocalPackInfo(commonAssertDir, packagePath, defaultVersion);
    }
}
