/*
 * Click listener for one row of the report list. It picks the web action from reportMode: 0 gives
 * the checkup report action, 1 the report action, and any other value leaves the action empty. It
 * then builds a relative path from the report and the activity's encoded patient ID, and starts
 * GetH5UrlTask, whose callback opens the returned share URL.
 */
package com.talvetor.talriro.patientcase;

import android.view.View;

import com.talvetor.talriro.common.server.task.GetH5UrlTask;

class DiseaseCaseDetailActivity$1
        implements View.OnClickListener {
    final DiseaseCaseDetailActivity activity;
    final DiseaseCaseDetailEntity$CasePerfectEntity$ReportEntity report;

    DiseaseCaseDetailActivity$1(DiseaseCaseDetailActivity activity,
            DiseaseCaseDetailEntity$CasePerfectEntity$ReportEntity report) {
        this.activity = activity;
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        String action = "";
        int reportMode = report.reportMode;
        if (reportMode == 0) {
            action = "checkupreport-detail";
        } else if (reportMode == 1) {
            action = "report-detail";
        }
        // encodedPatientId is read at click time, after bindDetail has set it; for example
        // encodeReportId "r9", hospitalId "h2", patient "p3" and reportType 5 give
        // "r9/h2/p3/5?type=1".
        String url = report.encodeReportId + "/" +
                report.hospitalId + "/" +
                activity.encodedPatientId +
                "/" + report.reportType + "?type=1";
        new GetH5UrlTask(activity, action, url,
                new DiseaseCaseDetailActivity$1$1(this))
                .execute();
    }
}
