/*
 * Holds one page of a list answer in five fields: page number, page size, page count, record count
 * and the items. Every other getter and setter is an alias for one of those fields, so a value
 * written under one name reads back under all of that field's other names. The item list starts
 * empty, but setList and setItems store whatever they are given, null included.
 */
package com.talvetor.talriro.common.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list answer: the items with the page number, size, page count and record count.
 * The callers read and write these under several names; each name maps to the one field.
 */
public class ResultListEntity<T> implements Serializable {
    private int pageNo;
    private int pageSize;
    private int pageCount;
    private int recordCount;
    /**
     * Starts as an empty list, so a page built without items reports size 0 rather than null.
     */
    private List<T> list = new ArrayList<T>();

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    /**
     * From here on each method is an alias. For example, after setTotalPage(5), getPageCount,
     * getTotalPages, getTotalPageNumber and getTotalPageCount all return 5.
     */
    public int getCurrentPage() {
        return pageNo;
    }

    public void setCurrentPage(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Has no getter of its own: the value reads back through getPageNo or getCurrentPage.
     */
    public void setPageNow(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPage() {
        return pageCount;
    }

    public void setTotalPage(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalPages() {
        return pageCount;
    }

    public int getTotalPageNumber() {
        return pageCount;
    }

    public int getTotalPageCount() {
        return pageCount;
    }

    /**
     * getTotalCount and getTotal both read recordCount, the same value that setRecordCount and
     * setTotalCount write.
     */
    public int getTotalCount() {
        return recordCount;
    }

    public int getTotal() {
        return recordCount;
    }

    public void setTotalCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public List<T> getItems() {
        return list;
    }

    public void setItems(List<T> list) {
        this.list = list;
    }

    public List<T> getResultList() {
        return list;
    }

    public List<T> getResult() {
        return list;
    }

    /**
     * Returns the same item list as getList, getItems, getResultList and getResult.
     */
    public List<T> getComments() {
        return list;
    }
}
