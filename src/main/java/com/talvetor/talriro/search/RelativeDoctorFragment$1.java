/*
 * Loads one page of related doctors for the owning fragment, reading every request parameter from
 * the fragment's fields and writing page totals, filter options and tag keys back into them. It
 * first resolves the disease name, then maps sortMode to request codes and calls the server stub.
 * It returns the page's doctors.
 */
package com.talvetor.talriro.search;

import android.content.Context;

import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class RelativeDoctorFragment$1 extends ThrowableLoader<List<DoctorBriefEntity>> {
    final RelativeDoctorFragment fragment;

    RelativeDoctorFragment$1(RelativeDoctorFragment fragment, Context context, List list)
    {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public List<DoctorBriefEntity> loadData()
      throws OperationFailedException, IOException, JSONException
    {
        // Asks the server only while diseaseName is null; storing an empty string for a
        // non-disease query stops the lookup from repeating on later pages.
        if ((this.fragment.diseaseName == null) && (this.fragment.query != null) && (this.fragment.query.length() > 0))
        {
            String queryType = this.fragment.mStub.getQueryType(this.fragment.query);
            if ("disease".equals(queryType))
                this.fragment.diseaseName = this.fragment.query;
            else this.fragment.diseaseName = "";
        }
        // sortMode 0 gives type -1 and hasNumSrc -1, 1 gives type -1 and hasNumSrc 1, 2 keeps type
        // 2 and hasNumSrc -1, and any other value gives type -1 and hasNumSrc -1.
        int type = 2;
        int hasNumSrc = -1;
        if (this.fragment.sortMode == 0) {
            type = -1;
        } else if (this.fragment.sortMode == 1) {
            type = -1;
            hasNumSrc = 1;
        } else if (this.fragment.sortMode != 2) {
            type = -1;
        }
        // The page requested is the list view's current page plus one, so page 0 asks for page 1
        // with 20 doctors per page.
        RelativeDoctorResultListEntity result = this.fragment.mStub.searchRelativeDoctors(this.fragment.query, this.fragment.getListView().getCurrentPage() + 1, 20, this.fragment.city.getAreaId(), this.fragment.sortType, type, hasNumSrc, this.fragment.getOrderIds(), RelativeDoctorFragment.accessJoinFilterIds(this.fragment, this.fragment.consultFilters), RelativeDoctorFragment.accessJoinFilterIds(this.fragment, this.fragment.doctorFilters), RelativeDoctorFragment.accessJoinFilterIds(this.fragment, this.fragment.hospitalFilters), 1, this.fragment.departmentId);
        this.fragment.getListView().setTotalPageNumber(result.getTotalPage());
        // The option lists are filled only while consultOptions is still empty, so they come from
        // the first response.
        if (this.fragment.consultOptions.size() == 0)
        {
            this.fragment.consultOptions.addAll(result.getFilters());
            this.fragment.doctorOptions.addAll(result.getSubFilters());
        }
        if (this.fragment.filterDirty)
        {
            this.fragment.cachedFilterKeys.clear();
            this.fragment.cachedFilterKeys.addAll(result.getTags());
        }
        return result.getList();
    }
}
