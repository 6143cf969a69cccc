package com.talvetor.talriro.consult.after.followupvisit;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.contact.ContactEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Fetches the user's contacts off the main thread, with progress handled by the base task.
 */
class MyFollowUpListActivity$GetContactListTask extends ProgressRoboAsyncTask<ArrayList<ContactEntity>>
{
  final MyFollowUpListActivity activity;

  public MyFollowUpListActivity$GetContactListTask(MyFollowUpListActivity myFollowUpListActivity, Activity progressActivity)
  {
    super(progressActivity);
    activity = myFollowUpListActivity;
  }

  @Override
  public ArrayList<ContactEntity> call()
    throws OperationFailedException, IOException, JSONException
  {
    return activity.mStub.getContacts();
  }

  /**
   * The popup is built even for an empty list. With contacts, the title becomes clickable, the
   * arrow is shown and the first contact is selected. With none, the title is inert, the arrow
   * is hidden and the empty state is shown.
   */
  @Override
  protected void onSuccess(ArrayList<ContactEntity> contacts)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    super.onSuccess(contacts);
    activity.contacts = (contacts != null) ? contacts : new ArrayList<ContactEntity>();
    activity.createPopup();
    if ((activity.contacts != null) && (activity.contacts.size() > 0))
    {
      activity.titleButton.setOnClickListener(activity);
      activity.arrowView.setVisibility(View.VISIBLE);
      MyFollowUpListActivity.callShowContact(activity, activity.contacts.get(0));
    }
    else
    {
      activity.titleButton.setOnClickListener(null);
      activity.arrowView.setVisibility(View.GONE);
      activity.listFragment.showEmptyState();
    }
  }

  /**
   * On failure the title button stops responding and the arrow is hidden; no contact filter is
   * applied.
   */
  @Override
  protected void onException(Exception e)
  {
    super.onException(e);
    activity.titleButton.setOnClickListener(null);
    activity.arrowView.setVisibility(View.GONE);
  }

}
