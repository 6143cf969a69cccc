/*
 * Carries one page of the review response: paging counters, a good count, a message and the list
 * of HospitalAppraise items. HospitalAppraiseFragment reads only totalPages, totalCount and
 * appraises.
 */
package com.talvetor.talriro.hospital.home;

import java.util.List;

public class HospitalAppraiseResult {
	private int pageNum;
	private int totalCount;
	private int totalPages;
	private int goodCount;
	private String message;
	/**
	 * Stays null unless setAppraises is called, and the fragment returns it as is.
	 */
	private List<HospitalAppraise> appraises = null;

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<HospitalAppraise> getAppraises() {
		return appraises;
	}

	public void setAppraises(List<HospitalAppraise> appraises) {
		this.appraises = appraises;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
