/*
 * Callback that the follow-up fragment invokes with the entities of every finished list load.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import java.util.List;

public abstract interface MyFollowUpListFragment$OnLoadFinishListener
{
  public abstract void onContactsLoaded(List<MyFollowUpListEntity> entities);
}
