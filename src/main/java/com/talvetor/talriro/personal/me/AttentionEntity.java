/*
 * Serializable holder for one page of the followed-doctor response: paging numbers plus that
 * page's doctors. The loader reads totalPages to size the paged list and takes doctors as the
 * rows.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;
import java.util.List;

public class AttentionEntity implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 8672287627803088070L;

    private int currentPage;

    private int totalPages;

    private int pageSize;

    private int totalCount;

    private List<AttentionDoctor> doctors;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<AttentionDoctor> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<AttentionDoctor> doctors) {
        this.doctors = doctors;
    }
}
