/*
 * Confirmation handler for the remove-doctor dialog's positive button. It holds the fragment and
 * the chosen doctor id, and starts a removal task for that doctor.
 */
package com.talvetor.talriro.personal.me;

import android.content.DialogInterface;

class AttentionDoctorFragment$1 implements DialogInterface.OnClickListener
  {
    final AttentionDoctorFragment fragment;
    final String doctorId;

    AttentionDoctorFragment$1(AttentionDoctorFragment fragment, String doctorId)
    {
      this.fragment = fragment;
      this.doctorId = doctorId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      new AttentionDoctorFragment$RemoveFavDoctorTask(fragment, fragment.getActivity(), doctorId).execute();
    }
  }
