/*
 * Holds one page of a paged result: the page's items together with pageIndex, pageSize, totalCount
 * and totalPageCount. pageIndex and pageSize can be set but not read back through this class.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import java.util.List;

public class PageItemResult<E> {
	private int pageIndex;
	private int pageSize;
	private int totalCount;
	private int totalPageCount;

	private List<E> items;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public List<E> getItems() {
		return items;
	}

	public void setItems(List<E> items) {
		this.items = items;
	}
}
