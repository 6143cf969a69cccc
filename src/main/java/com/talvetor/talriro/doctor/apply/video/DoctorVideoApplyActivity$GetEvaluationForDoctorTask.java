/*
 * Fetches one page of a doctor's comments and appends it to the activity's comment list, keeping
 * the pull-to-refresh footer in step. The page number comes from activity.page, which the activity
 * sets before each run. fetchComments writes activity.totalPage, which showComments and
 * onFooterRefresh use for their paging checks.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class DoctorVideoApplyActivity$GetEvaluationForDoctorTask
    extends ProgressRoboAsyncTask
{

    protected DoctorVideoApplyActivity$GetEvaluationForDoctorTask(DoctorVideoApplyActivity activity, Activity context, String keyword, String doctorId, String tag, String sort)
    {
        super(context);
        this.activity = activity;
        this.doctorId = doctorId;
        this.keyword = keyword;
        this.sort = sort;
        this.tag = tag;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, ParseException, JSONException {
        return fetchComments();
    }

    @Override
    protected void onSuccess(Object object) throws PackageManager.NameNotFoundException, OperationFailedException {
        showComments((List<Comment>)object);
    }

    public List<Comment> fetchComments()
        throws OperationFailedException, IOException, ParseException, JSONException
    {
        List<Integer> typeList = new ArrayList<>();
        typeList.add(Integer.valueOf(1));
        // Page size is fixed at 20, and the type list holds the single value 1.
        ResultListEntity resultListEntity = activity.mStub.getComments(doctorId, 20, activity.page, typeList);
        activity.totalPage = resultListEntity.getTotalPage();
        return resultListEntity.getList();
    }

    @Override
    protected void onException(Exception exception)
    {
        // The footer is completed on failure too, so the pull view does not stay in its loading
        // state.
        activity.refreshView.onFooterRefreshComplete();
        super.onException(exception);
    }

    protected void showComments(List<Comment> list)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(list);
        activity.refreshView.onFooterRefreshComplete();
        // For example, with totalPage 3, the run for page 3 removes the footer listener, so no
        // further pages are requested.
        if(activity.page >= activity.totalPage)
            activity.refreshView.setOnFooterRefreshListener(null);
        if(list != null && list.size() > 0)
        {
            activity.commentLayout.setVisibility(View.VISIBLE);
            List entities = activity.commentAdapter.getData();
            // Runs before addAll, while the size is still the old count. With the header at
            // position 0 and 20 comments loaded, setSelection(20) lands on the last old comment,
            // with the new page beginning below it.
            if(activity.page > 1)
                activity.listView.setSelection(entities.size());
            entities.addAll(list);
            activity.commentAdapter.notifyDataSetChanged();
        }
    }


    private String doctorId;
    private String keyword;
    private String sort;
    private String tag;
    final DoctorVideoApplyActivity activity;
}
