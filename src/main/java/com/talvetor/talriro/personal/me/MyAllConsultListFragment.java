/*
 * Shows the user's consultations as a paged list with pull-to-refresh and load-more on scroll.
 * onViewCreated builds one ResultListEntity whose list the adapter wraps, and GetMyConsultTask
 * fills that same list, so it must exist before any task runs. The fragment shares the loading
 * flag and pageNo with the task: onRefresh and the scroll listener set both before starting a
 * task, and the task clears loading when it ends. Tapping a row opens a screen chosen by consult
 * type. A phone detail result or certain push messages reload the list or update a countdown.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultHistoryEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailActivity;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;

import java.util.ArrayList;

public class MyAllConsultListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PushMessageListenerInterface, MyConsultListAdapter.RefreshListener {
    /**
     * The 1-based page most recently requested. The task reads it when it runs and lowers it again
     * if a later page fails.
     */
    int pageNo = 1;
    @Inject
    ITalriroServerStub mStub;
    @SuppressWarnings("unused")
    private final int pageSize = 20;
    private MessageManager messageManager;
    PullToRefreshView refreshView;
    /**
     * True while a task is running. It stops refresh and load-more from starting a second task at
     * the same time.
     */
    boolean loading = false;
    MyConsultListAdapter adapter;
    /**
     * Holds every row loaded so far plus the server's paging totals. The task fills its list in
     * place rather than swapping it, so the adapter keeps showing the current rows.
     */
    ResultListEntity<MyConsultEntity> resultEntity;
    private ListView listView;
    private View emptyView;

    /**
     * Cast from getActivity() in onCreateView, so attaching this fragment to any other activity
     * throws a ClassCastException.
     */
    MyConsultHistoryActivity host;

    @SuppressWarnings("unused")
    public static MyAllConsultListFragment newInstance() {
        return new MyAllConsultListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        host = (MyConsultHistoryActivity) getActivity();
        messageManager = MessageManager.getInstance(getActivity(), mStub);
        return inflater.inflate(R.layout.my_consult_history_list, container, false);
    }

    private void initViews(View v) {
        listView = (ListView) getActivity().findViewById(R.id.list);
        refreshView = (PullToRefreshView) getActivity().findViewById(R.id.pull_to_refresh_view);
        emptyView = getActivity().findViewById(R.id.listview_empty);

    }

    public void onItemBtnClick(View v) {
    }

    /**
     * The empty view shows when the list is null or has no rows, and is hidden otherwise.
     */
    void updateEmptyView(ResultListEntity<MyConsultEntity> data) {
        if (data.getList() == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (data.getList().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        pageNo = 1;
        resultEntity = new ResultListEntity<>();
        resultEntity.setList(new ArrayList<MyConsultEntity>());
        adapter = new MyConsultListAdapter(getActivity(), resultEntity.getList(), this);
        adapter.setRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // A pull during a running load only closes the header, because a refresh would reset
        // pageNo under the running task.
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView$OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                if (!loading) {
                    onRefresh();
                } else {
                    refreshView.onHeaderRefreshComplete();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d("TAG", "isLoad == " + loading + "  pageno = " + pageNo + " pagecount = " + resultEntity.getPageCount());
                // Loads more only when the last row is on screen, no task is running and more
                // pages remain. For example, with pageNo 2 and pageCount 3, pageNo becomes 3
                // before the task reads it.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!loading) {
                        if (pageNo < resultEntity.getPageCount()) {
                            loading = true;
                            ++pageNo;
                            new MyAllConsultListFragment$GetMyConsultTask(MyAllConsultListFragment.this, getActivity()).execute();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Starts loading page 1 as soon as the adapter and listeners are wired.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_title_back_root:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check ignores click positions beyond the loaded rows.
        if (resultEntity.getList().size() > position) {
            MyConsultEntity entity = resultEntity.getList().get(position);
            if (entity == null) {
                return;
            }

            // Type 0 rows are marked read locally, then open a chat list chosen by consultObject.
            // fromJson defaults consultObject to 1 when the key is absent.
            if (entity.getConsultType() == 0) {
                entity.setPatientRead(1);
                adapter.notifyDataSetChanged();
                //进入聊天界面
                if (entity.getConsultObject() == 0) {
                    BeforeConsultHistoryEntity historyEntity = new BeforeConsultHistoryEntity();
                    historyEntity.setConsultId(entity.getConsultId().toString());
                    historyEntity.setDoctorId(entity.getDoctorId());
                    historyEntity.setDoctorName(entity.getDoctorName());
                    historyEntity.setHospitalId("");
                    historyEntity.setHospDeptId("");
                    startActivity(BeforeConsultingListActivity.createIntent(getActivity(), entity.getConsultId().toString(), true));
                } else {
                    //专家咨询--图文咨询
                    startActivity(ExpertConsultingListActivity.newIntent(getActivity(), entity.getConsultId().toString()));
                }
            } else if (entity.getConsultType() == 1) {
                //电话咨询
                long remainingSeconds = 0;
                int orderStatus = entity.getOrderStatus();
                long consultId = entity.getConsultId();
                // Only orderStatus 0 asks the adapter for remaining seconds. Any other status, or
                // an exception from the adapter, sends 0 to the detail screen.
                if (orderStatus == 0) {
                    //进入倒计时
                    try {
                        remainingSeconds = adapter.getRemainingSeconds(consultId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                entity.setPatientRead(1);
                adapter.notifyDataSetChanged();
                // onActivityResult matches request code 24 to take back the updated countdown.
                startActivityForResult(PhoneConsultOrderDetailActivity.createIntent(
                        getActivity(), consultId, remainingSeconds), 24);
            } else if (entity.getConsultType() == 3) {
                // Type 3 opens the online consulting screen; any other type does nothing.
                startActivity(OnlineConsultingActivity.createIntent(getActivity(), entity.getConsultId()));
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // With data, only the adapter's countdown for that consult is updated, and missing
            // extras default to 0. Without data, the whole list reloads.
            case 24:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        long id = data
                                .getLongExtra(
                                        "PhoneConsultDetailActivity.data.consultid",
                                        0);
                        long secds = data
                                .getLongExtra(
                                        "PhoneConsultDetailActivity.data.time",
                                        0);
                        adapter.updateRemainingSeconds(id, secds);
                    } else {
                        onRefresh();
                    }
                }
                break;
            // Codes 25 and 26 reload the list only on RESULT_OK.
            case 25:
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                }
                break;
            case 26:
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh() {
        loading = true;
        pageNo = 1;
        new MyAllConsultListFragment$GetMyConsultTask(this, getActivity()).execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, so changes made on other screens appear. The push
        // listener is registered only between onStart and onStop.
        onRefresh();
        try {
            messageManager.addPushListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            messageManager.removePushListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean handleMessage(BaseMessage msg) {
        // Transfer types 13, 15 and 17 trigger a full reload and return true; every other type
        // returns false.
        if (msg.getTransferType() == 13 ||
                msg.getTransferType() == 17
                || msg.getTransferType() == 15) {
            onRefresh();
            return true;
        }

        return false;
    }
}
