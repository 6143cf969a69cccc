/*
 * Loader that fetches the follow-up entries for the fragment's current filter keyword.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.Context;

import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class MyFollowUpListFragment$1 extends ThrowableLoader<List<MyFollowUpListEntity>>
{
  final MyFollowUpListFragment fragment;

  MyFollowUpListFragment$1(MyFollowUpListFragment myFollowUpListFragment, Context context, List data)
  {
    super(context, data);
    fragment = myFollowUpListFragment;
  }

  @Override
  public List<MyFollowUpListEntity> loadEntities()
    throws OperationFailedException, IOException, JSONException
  {
    List entities = null;
    // With an empty keyword there is no server call, and the loader yields an empty list.
    if (StringUtils.isEmpty(fragment.filterKeyword))
    {
      entities = new ArrayList<MyFollowUpListEntity>();
    }
    else
    {
      // The list view counts pages from 0 while the request is 1-based, so current page 0 requests
      // page 1, with ten items per page. The total page count is stored on the view so paging
      // knows when to stop.
      ResultListEntity<MyFollowUpListEntity> result = fragment.mStub.getMyFollowUps(1 + fragment.getPagedListView().getCurrentPage(), 10, fragment.filterKeyword);
      fragment.getPagedListView().setTotalPageNumber(result.getTotalPageNumber());
      entities = result.getItems();
    }
    return entities;
  }
}
