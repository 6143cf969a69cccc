/*
 * Extends the paged ResultListEntity with three extra lists for a doctor search result: filters,
 * sub-filters and tags. Each starts as an empty ArrayList, so its getter returns a non-null list
 * until a setter stores null; the setters keep the caller's list as given.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.common.base.ResultListEntity;

import java.util.ArrayList;
import java.util.List;

public class RelativeDoctorResultListEntity<T> extends ResultListEntity<T> {
    
    private List<SearchFilterEntity> filters = new ArrayList<SearchFilterEntity>();
    private List<SearchFilterEntity> subFilters = new ArrayList<SearchFilterEntity>();
    private List<String> tags = new ArrayList<String>();
    
    public List<SearchFilterEntity> getFilters() {
        return filters;
    }
    
    public void setFilters(List<SearchFilterEntity> filters) {
        this.filters = filters;
    }
    
    public List<SearchFilterEntity> getSubFilters() {
        return subFilters;
    }
    
    public void setSubFilters(List<SearchFilterEntity> subFilters) {
        this.subFilters = subFilters;
    }
    
    public List<String> getTags() {
        return tags;
    }
    
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
    
}
