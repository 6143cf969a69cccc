/*
 * Holds an upload answer: a code, a message and the list of stored files. dataList and data start
 * as the same list, and setData points both at the one list it is given. Each Data rebuilds its
 * url from the host and the path whenever either of them is set.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The upload answer: its code and message and the stored files. */
public class CaseHistoryUploadImageEntity implements Serializable {
    public String code;
    private String message;
    public List<Data> dataList = new ArrayList<Data>();
    /**
     * Both fields start as the same list object, so an item added through one shows through the
     * other; setData keeps them pointing at one list.
     */
    public List<Data> data = dataList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Data> getDataList() {
        return dataList;
    }

    public void setData(List<Data> data) {
        this.data = data;
        this.dataList = data;
    }

    /** One stored file. */
    public static class Data implements Serializable {
        private String uuid;
        private String filePath;
        private String aimFileName;
        private String oriFileName;
        private long fileSize;
        private String fileExt;
        private String fileHostUrl;
        /**
         * Derived by joinUrl each time setFilePath or setFileHostUrl runs, so a value written here
         * directly is replaced by the next of those calls.
         */
        public String url;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getAimFileName() {
            return aimFileName;
        }

        public void setAimFileName(String aimFileName) {
            this.aimFileName = aimFileName;
        }

        public String getOriFileName() {
            return oriFileName;
        }

        public void setOriFileName(String oriFileName) {
            this.oriFileName = oriFileName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public String getFileExt() {
            return fileExt;
        }

        public void setFileExt(String fileExt) {
            this.fileExt = fileExt;
        }

        public String getFileHostUrl() {
            return fileHostUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
            joinUrl();
        }

        public void setFileHostUrl(String fileHostUrl) {
            this.fileHostUrl = fileHostUrl;
            joinUrl();
        }

        /** The address of the stored file: the host joined with the path. */
        private void joinUrl() {
            // A null host or path is treated as empty.
            String host = fileHostUrl == null ? "" : fileHostUrl;
            String path = filePath == null ? "" : filePath;
            // If either part is empty, the two are simply joined, so host "files/" with a null
            // path gives "files/".
            if (host.length() == 0 || path.length() == 0) {
                url = host + path;
            } else if (host.endsWith("/") && path.startsWith("/")) {
                url = host + path.substring(1);
            } else if (host.endsWith("/") || path.startsWith("/")) {
                // Exactly one side has the slash, so the parts are joined as they are.
                url = host + path;
            } else {
                // Neither side has the slash, so one is added: "files" and "a.jpg" give
                // "files/a.jpg".
                url = host + "/" + path;
            }
        }
    }
}
