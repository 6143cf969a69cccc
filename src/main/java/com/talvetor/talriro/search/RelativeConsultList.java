/*
 * Extends the paged result entity with the hot-consult tags returned alongside a page; the tag
 * list starts empty rather than null.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.common.base.ResultListEntity;

import java.util.ArrayList;
import java.util.List;

public class RelativeConsultList<T> extends ResultListEntity<T> {

	private List<HotConsult> hotConsults = new ArrayList<HotConsult>();

	public List<HotConsult> getHotConsults() {
		return hotConsults;
	}

	public void setHotConsults(List<HotConsult> hotConsults) {
		this.hotConsults = hotConsults;
	}
}
