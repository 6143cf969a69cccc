/*
 * Shows a consult's history as a paged list with zero-height dividers and no row click handling,
 * plus a button to start a new consult. The consult id arrives through fragment arguments set by
 * newInstance. onCreateLoader builds a BeforeConsultDetailFragment$1 that reads and updates the
 * package-private paging fields here, and each loaded page reaches onItemsLoaded in the base
 * class. Stopping the fragment halts audio playback and clears every item's audio-open flag.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.common.audio.Audio;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultHistory;

import java.util.List;

import roboguice.inject.InjectView;

public class BeforeConsultDetailFragment extends PagedItemListFragment<OtherConsultHistory>
        implements View.OnClickListener {

    public static int ACTION_CODE = 10002;
    @Inject
    ITalriroServerStub mStub;
    /**
     * consultId, pageIndex, pageSize and totalPages are package-private because the loader class
     * reads and writes them directly. pageIndex starts at 1 and totalPages at 0, which means no
     * page has been loaded yet.
     */
    String consultId;
    int pageIndex = 1;
    int pageSize = 10;
    int totalPages = 0;
    @InjectView(R.id.empty_tip)
    private TextView tipView;
    @InjectView(R.id.consult_again)
    private TextView askButton;

    public static BeforeConsultDetailFragment newInstance(String consultId) {
        BeforeConsultDetailFragment detailFragment = new BeforeConsultDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.talvetor.talriro.consult.expert.ExpertConsultDetailFragment.KEY_CONSULT_ID", consultId);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    public void onLoadFinished(Loader<List<OtherConsultHistory>> loader, List<OtherConsultHistory> data) {
        onItemsLoaded(loader, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The key must match the one written in newInstance; getArguments returns null for a
        // fragment not built through newInstance, and this line would then throw.
        consultId = bundle.getString("com.talvetor.talriro.consult.expert.ExpertConsultDetailFragment.KEY_CONSULT_ID");
        return inflater.inflate(R.layout.consult_qk_detail_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipView.setVisibility(View.GONE);
        askButton.setVisibility(View.VISIBLE);
        askButton.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Any exception from stopping playback or walking the adapter items is swallowed so
            // onStop always completes; if one is thrown mid-loop, the later items keep their flag.
            Audio.getInstance(getActivity()).stopPlayback();
            for (OtherConsultHistory item : getItemAdapter().getItems()) {
                item.setAudioOpen(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void configureListView(Activity activity, ListView l) {
        super.configureListView(activity, l);
        l.setDividerHeight(0);
        l.setOnItemClickListener(null);
    }

    @Override
    public ThrowableLoader<List<OtherConsultHistory>> onCreateLoader(int i, Bundle bundle) {
        // A new loader each time still resumes from the fragment's current pageIndex rather than
        // from page 1.
        return new BeforeConsultDetailFragment$1(this, getActivity(), items);
    }

    @Override
    protected String getEmptyText() {
        return "暂无咨询记录";
    }


    @Override
    protected BaseItemListAdapter createAdapter(List<OtherConsultHistory> items) {
        return new QuankeConsultDetailAdapter(getActivity(), items);
    }


    @Override
    public void onItemsLoaded(Loader<List<OtherConsultHistory>> loader, List<OtherConsultHistory> items) {
        super.onItemsLoaded(loader, items);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.consult_again:
                // hasPendingData decides the route: when true the user goes to
                // SubmitConsultActivity, otherwise to LoginActivity.
                if (mStub.hasPendingData()) {
                    startActivity(SubmitConsultActivity.createIntent(getActivity()));
                } else {
                    startActivity(LoginActivity.createIntent());
                    return;
                }
                break;
            default:
                break;
        }
    }

}
