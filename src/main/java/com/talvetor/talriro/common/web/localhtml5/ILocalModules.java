/*
 * Resolves page URLs by id and starts downloads of versioned packages.
 */
package com.talvetor.talriro.common.web.localhtml5;

public interface ILocalModules {
	
    String getLoadUrlById(String id);

    void downLoadPackageByUrl(String downloadUrl, String versionCode);
}
