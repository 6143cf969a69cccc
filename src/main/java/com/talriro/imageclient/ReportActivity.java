/*
 * Report screen: onCreate binds the report text views, wires the back icon, and starts a
 * ReportLoadTask with the URL, the parameter string and the patient text from the launching
 * intent. fetchReport runs on that task's background thread, posts a form request and stores the
 * parsed Report in the report field, which ReportLoadTask then reads on the UI thread to fill the
 * views. The static instance field points to the most recently created activity until that
 * activity is destroyed.
 */
package com.talriro.imageclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ReportActivity extends Activity {
	
	/**
	 * Set in onCreate and cleared in onDestroy, but only while it still refers to the activity
	 * being destroyed.
	 */
	public static ReportActivity instance = null;
	TextView nameView = null;
	TextView deptView = null;
	TextView dateView = null;
	TextView partView = null;
	TextView methodView = null;
	TextView imgDescView = null;
	TextView diagnosisView = null;
	TextView reportDocView = null;
	TextView auditDocView = null;
	private ImageView backButton = null;
	private String reportInfo = null;
	/**
	 * Written by fetchReport on the background thread; it stays null unless a 200 response was
	 * received and parsed.
	 */
	Report report = null;
	/**
	 * Passed on to Report.parse together with the response text and the exam id.
	 */
	private String patientInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_report);
		getActionBar().hide();
		nameView = (TextView) findViewById(IdRes.rpt_name);
		deptView = (TextView) findViewById(IdRes.rpt_dept);
		dateView = (TextView) findViewById(IdRes.rpt_date);
		partView = (TextView) findViewById(IdRes.rpt_part);
		methodView = (TextView) findViewById(IdRes.rpt_method);
		imgDescView = (TextView) findViewById(IdRes.rpt_imgdesc);
		diagnosisView = (TextView) findViewById(IdRes.rpt_diagnosis);
		reportDocView = (TextView) findViewById(IdRes.rpt_reportdoc);
		auditDocView = (TextView) findViewById(IdRes.rpt_auditdoc);
		instance = this;
		backButton = (ImageView) findViewById(IdRes.btnback);
		backButton.setOnClickListener(new BackClickListener(this));
		Intent intent = getIntent();
		String url = intent.getStringExtra("reportURL");
		String param = intent.getStringExtra("reportParam");
		this.patientInfo = intent.getStringExtra("patientinfo");
		new ReportLoadTask(this).execute(url, param);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Only the transition animation is set here; the new intent's extras are not read, so the
        // report already loaded stays on screen.
        overridePendingTransition(AnimRes.rightin, AnimRes.leftout);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			// Checking first keeps a newer activity's reference when an older activity is
			// destroyed after it.
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuRes.report, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == IdRes.action_settings) {
			// The settings item is consumed without doing anything.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public String fetchReport(String url, String param) {
		HttpPost post = null;
		try {
			post = new HttpPost(url);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		String rpt = null;
		List<NameValuePair> nvp = new ArrayList<NameValuePair>();
		// param needs at least five @-separated parts: the first four are sent as nMpi, nEhrId,
		// DocID and ConsuId, and the fifth holds space-separated switches that are scanned for
		// /examid:. With fewer parts no request is made and null is returned.
		String[] segs = param.split("@");
		if(segs.length >= 5) {
			String examId = null;
			String[] ps = segs[4].split(" ");
			for(int i = 0; i < ps.length; i++) {
				if(ps[i].toLowerCase().indexOf("/examid:") != -1) {
					// A later /examid: switch overwrites an earlier one; if there is none, examId
					// stays null.
					examId = ps[i].split(":", -1)[1];
				}
			}
			String mpi = segs[0];
			String ehr = segs[1];
			String doc = segs[2];
			String cons = segs[3];
			nvp.add(new BasicNameValuePair("nMpi", mpi));
			nvp.add(new BasicNameValuePair("nEhrId", ehr));
			nvp.add(new BasicNameValuePair("DocID", doc));
			nvp.add(new BasicNameValuePair("ConsuId", cons));
			// Path and Decryption are fixed form fields sent with every request.
			nvp.add(new BasicNameValuePair("Path", "PACS/pacsinfo.xml"));
			nvp.add(new BasicNameValuePair("Decryption", "true"));
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpEntity entity = new UrlEncodedFormEntity(nvp, HTTP.UTF_8);
				post.setEntity(entity);
				HttpResponse resp = client.execute(post);
				int statusCode = resp.getStatusLine().getStatusCode();
				// Any other status leaves both rpt and report null.
				if(statusCode == HttpStatus.SC_OK) {
					rpt = EntityUtils.toString(resp.getEntity(), HTTP.UTF_8);
					report = Report.parse(rpt, examId, this.patientInfo);
				}
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			finally {
				// Shuts down the client's connection manager whether the request succeeded or
				// threw.
				client.getConnectionManager().shutdown();
			}
		}
		return rpt;
	}
}
