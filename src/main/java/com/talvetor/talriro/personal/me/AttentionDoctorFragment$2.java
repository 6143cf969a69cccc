/*
 * Background loader for the followed-doctor list. Each load asks the server stub for the page
 * after the list view's current page, ten doctors at a time. It stores the returned entity on the
 * fragment, where getEmptyMessage reads it later. It sets the list's total page count before
 * returning that page's doctors.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;

import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class AttentionDoctorFragment$2 extends ThrowableLoader<List<AttentionDoctor>>
  {
    final AttentionDoctorFragment fragment;

    AttentionDoctorFragment$2(AttentionDoctorFragment fragment, Context context, List list)
    {
      super(context, list);
      this.fragment = fragment;
    }

    @Override
    public List<AttentionDoctor> loadData()
      throws OperationFailedException, IOException, JSONException
    {
      return fetchDoctors();
    }

    public List<AttentionDoctor> fetchDoctors()
            throws OperationFailedException, IOException,
            JSONException {
		// Requests the current page plus one, so a list currently on page 2 asks for page 3. The
		// result replaces the fragment's previous attentionEntity.
		fragment.attentionEntity = fragment.mStub.getAttention(
				fragment.getPagedListView().getCurrentPage() + 1, 10);
		fragment.getPagedListView().setTotalPageNumber(fragment.attentionEntity.getTotalPages());
		return fragment.attentionEntity.getDoctors();
	}
  }
