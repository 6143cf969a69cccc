/*
 * Loads one page of expert groups for RelativeExpertGroupFragment as the loader that its
 * createLoader returns. loadData delegates to loadExpertGroups, which reads the fragment's areaId
 * and query, asks mStub for the next page at 20 items per page, records the server's total page
 * count on the paged list view and returns that page's entities.
 */
package com.talvetor.talriro.search;

import android.content.Context;

import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class RelativeExpertGroupFragment$1 extends ThrowableLoader<List<ExpertGroupEntity>>{
    final RelativeExpertGroupFragment fragment;

    RelativeExpertGroupFragment$1(
        RelativeExpertGroupFragment fragment,
        Context context,
        List<ExpertGroupEntity> list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public List<ExpertGroupEntity> loadData() throws OperationFailedException, IOException,
                                                                          JSONException {
        return loadExpertGroups();
    }

    public List<ExpertGroupEntity> loadExpertGroups() throws OperationFailedException, IOException, JSONException {
        // An empty areaId is sent as 0; any other value must be a decimal integer string, e.g.
        // "12" becomes 12, or parseInt throws NumberFormatException.
        int realareaid = fragment.areaId.length() > 0 ? Integer.parseInt(fragment.areaId) : 0;
        System.out.println("mAreaId:" + fragment.areaId);
        // The page requested is one past getCurrentPage, so a current page of 0 asks for page 1.
        ResultListEntity<ExpertGroupEntity> response = fragment.mStub.getExpertGroups(realareaid, fragment.query,
            fragment.getPagedListView().getCurrentPage() + 1, 20);
        fragment.getPagedListView().setTotalPageNumber(response.getTotalPage());
        return response.getList();
    }

}
