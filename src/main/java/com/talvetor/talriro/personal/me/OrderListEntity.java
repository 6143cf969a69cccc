package com.talvetor.talriro.personal.me;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describes one page of OrderEntity results. setItems, setPageNo and setRecordCount write the same
 * fields as setOrders, setPageIndex and setTotalCount, and getOrderList returns the same list as
 * getOrders.
 */
public class OrderListEntity implements Serializable {

	private static final long serialVersionUID = -2685779519259290855L;
	private int pageIndex;
	private int totalCount;
	private int pageCount;
	private int pageSize;
	private ArrayList<OrderEntity> orders;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public ArrayList<OrderEntity> getOrders() {
		return orders;
	}

	public void setOrders(ArrayList<OrderEntity> orders) {
		this.orders = orders;
	}

	/**
	 * 是否有下一页数据
	 */
	public boolean hasNextPage(){
		// Treats pageIndex as zero-based. With pageCount 3, indexes 0 and 1 return true and index
		// 2 returns false. With pageCount 0, any index of 0 or more returns false.
		return pageIndex < pageCount - 1;
	}

	public ArrayList<OrderEntity> getOrderList() { return orders; }
	public void setItems(ArrayList<OrderEntity> items) { this.orders = items; }
	public void setPageNo(int pageNo) { this.pageIndex = pageNo; }
	public void setRecordCount(int recordCount) { this.totalCount = recordCount; }
}
