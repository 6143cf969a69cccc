/*
 * Holds one page of video consult results: the page number, page count, total record count and the
 * list of items on that page. A parser fills it through the setters and a screen reads it through
 * the getters.
 */
package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of the user's video consults. */
public class VideoConsultListEntity implements Serializable {

    private int pageNo;
    private int pageSize;
    private int pageCount;
    private int recordCount;
    /**
     * Starts as an empty list so getters return a usable list before setItems runs. setItems
     * stores the given list itself.
     */
    private List<VideoConsultEntity> items = new ArrayList<VideoConsultEntity>();

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    /**
     * Returns the total record count across all pages, not the size of this page.
     */
    public int getCount() {
        return recordCount;
    }

    public void setItems(ArrayList<VideoConsultEntity> items) {
        this.items = items;
    }

    public List<VideoConsultEntity> getList() {
        return items;
    }

    /**
     * Returns the same list object as getList.
     */
    public List<VideoConsultEntity> getConsultList() {
        return items;
    }
}
