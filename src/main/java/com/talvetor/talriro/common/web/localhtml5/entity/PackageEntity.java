/*
 * Holds a package's fileVersion and downloadUrl. In an entity built by createEntity, a missing
 * JSON key reads as an empty string.
 */
package com.talvetor.talriro.common.web.localhtml5.entity;

import org.json.JSONObject;

public class PackageEntity {
    private String fileVersion;
    private String downloadUrl;

    public static PackageEntity createEntity(JSONObject object) {
        PackageEntity entity = new PackageEntity();
        entity.fileVersion = object.optString("fileVersion", "");
        entity.downloadUrl = object.optString("downloadUrl", "");
        return entity;
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
