package com.talvetor.talriro.common.push.message;

import com.talvetor.talriro.dao.BaseMessage;

import java.io.Serializable;

/**
 * A parsed push. AbsInstantMessage gives toBaseMessage, the video notifies getBaseMessage; each
 * answers through the other. No push here carries a file to download.
 */
public interface InstantMessage extends Serializable {
    String getSummary();

    default boolean isText() {
        return false;
    }

    default String getModule() {
        return null;
    }

    default boolean isSilent() {
        return false;
    }

    default String getTitle() {
        return null;
    }

    default BaseMessage toBaseMessage() {
        return getBaseMessage();
    }

    default BaseMessage getBaseMessage() {
        return toBaseMessage();
    }

    default boolean needsDownload() {
        return false;
    }

    default String getDownloadUrl() {
        return null;
    }

    default String getDownloadPath() {
        return null;
    }

    default String getFileUrl() {
        return getDownloadUrl();
    }

    default String getFileName() {
        return getDownloadPath();
    }
}
