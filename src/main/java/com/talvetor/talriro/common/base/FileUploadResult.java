package com.talvetor.talriro.common.base;

import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;

/** One uploaded file as the upload answer gives it, with its address. */
public class FileUploadResult {
    private CaseHistoryUploadImageEntity.Data data;

    public FileUploadResult setData(CaseHistoryUploadImageEntity.Data data) {
        this.data = data;
        return this;
    }

    public FileUploadResult fromData(CaseHistoryUploadImageEntity.Data data) {
        return setData(data);
    }

    /** The file's address: the host the server names joined with the stored path. */
    public String getUrl() {
        return data == null ? null : data.url;
    }
}
