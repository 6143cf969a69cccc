/*
 * Runs ReportActivity.fetchReport off the UI thread with the URL and the parameter string. It then
 * fills the report text views with labeled fields of activity.report, or shows a centered toast
 * when no report was found.
 */
package com.talriro.imageclient;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

class ReportLoadTask extends AsyncTask<String, Integer, String> {
	
	final ReportActivity activity;
	
	ReportLoadTask(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return requestReport(params);
	}
	
	@Override
	protected void onPostExecute(String rpt) {
		showReport(rpt);
	}
	
	protected String requestReport(String... params) {
		return this.activity.fetchReport(params[0], params[1]);
	}
	
	protected void showReport(String rpt) {
		super.onPostExecute(rpt);
		// Both checks are needed: rpt is null when the request fails, and report is set only after
		// a 200 response has been parsed.
		if(rpt == null || this.activity.report == null) {
			Toast toast = Toast.makeText(this.activity.getApplicationContext(), "未查询到检查报告", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		else {
			this.activity.nameView.setText(this.activity.report.name);
			this.activity.deptView.setText("申请科室: " + this.activity.report.dept);
			this.activity.dateView.setText("检查日期: " + this.activity.report.date);
			this.activity.partView.setText("检查项目: " + this.activity.report.part);
			this.activity.methodView.setText("检查方式: " + this.activity.report.method);
			this.activity.imgDescView.setText("影像所见: \n" + this.activity.report.imgDesc);
			this.activity.diagnosisView.setText("检查结论: \n" + this.activity.report.diagnosis);
			// Doctor name and time are joined by four spaces on a single line.
			this.activity.reportDocView.setText(this.activity.report.reportDoc + "    " + this.activity.report.reportDocTime);
			this.activity.auditDocView.setText(this.activity.report.auditDoc + "    " + this.activity.report.auditDocTime);
		}
	}
}
