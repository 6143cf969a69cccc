/*
 * Lists one family member's cases in a plain ListView and opens a case's detail screen on tap. The
 * contact id comes from the arguments set by newInstance, or later from setContactId. Both onStart
 * and setContactId run load, which fetches the cases on a background task. Back on the main
 * thread, load refills both the cases list and the adapter's text rows, so each row position
 * matches a list index.
 */
package com.talvetor.talriro.patientcase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.entity.DiseaseSituationEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.ArrayList;
import java.util.List;

import roboguice.util.SafeAsyncTask;

/** The cases of one family member; a tap opens the case. */
public class ContactCaseListFragment extends BaseFragment {

    @Inject
    ITalriroServerStub mStub;

    String contactId;
    /**
     * This list runs parallel to the adapter's rows: index n here holds the case behind row n, and
     * the click handler relies on that match.
     */
    final List<DiseaseSituationEntity> cases = new ArrayList<DiseaseSituationEntity>();
    ArrayAdapter<String> adapter;

    public static ContactCaseListFragment newInstance(String contactId) {
        ContactCaseListFragment fragment = new ContactCaseListFragment();
        Bundle args = new Bundle();
        args.putString("contactId", contactId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contactId = getArguments().getString("contactId");
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives whatever getDiagnosis returns for the tapped case.
                startActivity(DiseaseCaseDetailActivity.createIntent(getActivity(), cases.get(position).getDiagnosis()));
            }
        });
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
        load();
    }

    /** Shows another family member's cases. */
    public void setContactId(String contactId) {
        this.contactId = contactId;
        load();
    }

    void load() {
        // The id is captured before the task starts, so a late result can be compared with the
        // contact that is shown by then.
        final String id = contactId;
        new SafeAsyncTask<List<DiseaseSituationEntity>>() {
            @Override
            public List<DiseaseSituationEntity> call() throws Exception {
                return mStub.getDiseaseSituations(id, null, null, 1, 100).getResultList();
            }

            @Override
            protected void onSuccess(List<DiseaseSituationEntity> result) {
                // The result is dropped if the fragment is detached, or if setContactId switched
                // to another member in the meantime, so an older request cannot overwrite a newer
                // list. For example, if loads for A and then B are started and A's answer arrives
                // last, B's rows stay.
                if (isAdded() && id.equals(contactId)) {
                    cases.clear();
                    cases.addAll(result);
                    adapter.clear();
                    for (DiseaseSituationEntity clinic : cases) {
                        // Each row shows condition and allergy on one line and medication on the
                        // next. String concatenation writes a null field as the word null.
                        adapter.add(clinic.getCondition() + " " + clinic.getAllergy() + "\n" + clinic.getMedication());
                    }
                }
            }
        }.execute();
    }
}
