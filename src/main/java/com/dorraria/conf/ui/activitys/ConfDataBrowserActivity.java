/*
 * Hosts two fragments in one container: a page view for a single document and a docs list view.
 * The activity opens on the page view, built from the intent's module type, document id and page
 * id. Back from the page view swaps to the docs view, and back from the docs view finishes with
 * result 2. Conference events arrive through EventBus, which is registered per event type in
 * onCreate and unregistered in onDestroy. Each event is forwarded to whichever fragment reference
 * is non-null, checking the page view first. The docs fragment is created once and then shown or
 * hidden, while the page fragment is removed and rebuilt on each switch.
 */
package com.dorraria.conf.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.tb.base.enumeration.eventbus.EBBgPicAmountsChanged;
import com.tb.base.enumeration.eventbus.EBConfSynchrChanged;
import com.tb.base.enumeration.eventbus.EBDocAmountsChanged;
import com.tb.base.enumeration.eventbus.EBPageAmountsChanged;
import com.tb.base.enumeration.eventbus.EBPresenterModified;
import com.tb.base.ui.activity.BaseFragmentActivity;
import com.tb.conf.api.struct.TBSyncInfo;
import com.dorraria.base.app.TbConfClientGlobalApp;
import com.dorraria.conf.ui.fragments.ConfDataDocsViewFragment;
import com.dorraria.conf.ui.fragments.ConfDataPageViewFragment;

import de.greenrobot.event.EventBus;

import tb.resource.AnimIds;
import app.conf.resource.LayoutIds;
import app.conf.resource.ViewIds;

public class ConfDataBrowserActivity extends BaseFragmentActivity {
	private ConfDataPageViewFragment mConfDataPageViewFragment = null;
	private ConfDataDocsViewFragment mConfDataDocsViewFragment = null;
	/**
	 * These three values come from the intent extras and stay 0 when no extras are supplied.
	 */
	private byte mnModuleType = 0;
	private int mnDocId = 0;
	private int mnCurPageId = 0;
	/**
	 * The first page view is added without animation; later page views slide in from the right.
	 */
	private boolean mbFirstEnter = true;
	private TbConfClientGlobalApp mApp = null;
	/**
	 * The tags let fragments restored by the fragment manager be found again after recreation.
	 */
	private static final String TAG_PAGE_VIEW = "conf_data_page_view";
	private static final String TAG_DOCS_VIEW = "conf_data_docs_view";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置布局
		setContentView(LayoutIds.activity_conf_data_browser);

		// Registration is by method name and event class, so these strings must match the public
		// handler names below.
		EventBus.getDefault().register(this, "onEventDocAmountsChanged",
				EBDocAmountsChanged.class);
		EventBus.getDefault().register(this, "onEventBgPicAmountsChanged",
				EBBgPicAmountsChanged.class);
		EventBus.getDefault().register(this, "onEventPresenterModified",
				EBPresenterModified.class);
		EventBus.getDefault().register(this, "onEventPageAmountsChanged",
				EBPageAmountsChanged.class);
		EventBus.getDefault().register(this, "onEventDocPageChange",
				EBConfSynchrChanged.class);

		mApp = TbConfClientGlobalApp.getInstance();

		// 获取意图对象
		Intent intent = getIntent();
		// 获取意图对象中保存的数据
		Bundle data = intent.getExtras();
		if (data != null) {
			mnModuleType = data.getByte("module_type");
			mnDocId = data.getInt("doc_id");
			mnCurPageId = data.getInt("cur_page_id");
		}

		// After recreation the fragment manager restores fragments itself, so they are looked up
		// by tag rather than added a second time.
		if (savedInstanceState != null) {
			mConfDataPageViewFragment = (ConfDataPageViewFragment) getSupportFragmentManager()
					.findFragmentByTag(TAG_PAGE_VIEW);
			mConfDataDocsViewFragment = (ConfDataDocsViewFragment) getSupportFragmentManager()
					.findFragmentByTag(TAG_DOCS_VIEW);
		}

		// The page view is built only when neither fragment exists, which is a fresh start or a
		// restore with no fragments.
		if (mConfDataPageViewFragment == null && mConfDataDocsViewFragment == null) {
			showConfDataPage(mnModuleType, mnDocId, mnCurPageId);
		}
	}

	@Override
	public void onBackPressed() {
		// A non-null page fragment means the page view is showing, because switching to the docs
		// view nulls this field.
		if (mConfDataPageViewFragment != null) {
			showConfDataDocs();
		} else {
			// setResult runs before super.onBackPressed begins finishing; result 2 marks a plain
			// back exit.
			setResult(2);
			super.onBackPressed();
		}
	}

	/**
	 * While the page view exists, only it receives the event, even though a hidden docs fragment
	 * may still exist.
	 */
	public void onEventDocAmountsChanged(EBDocAmountsChanged event) {
		if (mConfDataPageViewFragment != null) {
			mConfDataPageViewFragment.onEventDocAmountsChanged(event);
		} else if (mConfDataDocsViewFragment != null) {
			mConfDataDocsViewFragment.onEventDocAmountsChanged(event);
		}
	}

	public void onEventBgPicAmountsChanged(EBBgPicAmountsChanged event) {
		if (mConfDataPageViewFragment != null) {
			mConfDataPageViewFragment.onEventBgPicAmountsChanged(event);
		} else if (mConfDataDocsViewFragment != null) {
			mConfDataDocsViewFragment.onEventBgPicAmountsChanged(event);
		}
	}

	public void onEventPresenterModified(EBPresenterModified event) {
		if (mConfDataPageViewFragment != null) {
			mConfDataPageViewFragment.onEventPresenterModified(event);
		} else if (mConfDataDocsViewFragment != null) {
			mConfDataDocsViewFragment.onEventPresenterModified(event);
		}
	}

	/**
	 * Page-count changes go only to the page view and are dropped while the docs view is shown.
	 */
	public void onEventPageAmountsChanged(EBPageAmountsChanged event) {
		if (mConfDataPageViewFragment != null) {
			mConfDataPageViewFragment.onEventPageAmountsChanged(event);
		}
	}

	public void onEventDocPageChange(EBConfSynchrChanged event) {
		if (mConfDataPageViewFragment != null) {
			mConfDataPageViewFragment.onEventDocPageChange(event);
		} else if (mConfDataDocsViewFragment != null) {
			mConfDataDocsViewFragment.onEventDocPageChange(event);
		}
	}

	public void showConfDataDocs() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		// The first switch builds the docs fragment from the conference manager's current sync
		// info (module type and document id). Later switches reuse it and refresh it through
		// showData.
		if (null == mConfDataDocsViewFragment) {
			mConfDataDocsViewFragment = new ConfDataDocsViewFragment();

			// 获取当前同步信息
			TBSyncInfo syncInfo = mApp.getConfAppMgr().getConfApi()
					.getTbConfMgr().AntGetMySyncInfo();

			Bundle dataDocs = new Bundle();
			dataDocs.putByte("module_type", syncInfo.nModuleType);
			dataDocs.putInt("doc_id", syncInfo.nDocId);

			mConfDataDocsViewFragment.setArguments(dataDocs);

			// Animations
			transaction.setCustomAnimations(AnimIds.pull_from_left_in,
					AnimIds.pull_from_right_out);

			transaction.add(ViewIds.conf_data_viewer_content,
					mConfDataDocsViewFragment, TAG_DOCS_VIEW);
		} else {
			mConfDataDocsViewFragment.showData();

			// Animations
			transaction.setCustomAnimations(AnimIds.pull_from_left_in,
					AnimIds.pull_from_right_out);

			transaction.show(mConfDataDocsViewFragment);
		}

		// Removing the page fragment in the same transaction and nulling the field makes the next
		// showConfDataPage create a fresh fragment with new arguments.
		_removeConfDataPage(transaction);

		// commitAllowingStateLoss lets the switch commit even after state has been saved, but such
		// a change can be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	public void showConfDataPage(byte nModleType, int nDocId, int nCurPageId) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		// If a page fragment already exists, its arguments are left as they are, so the ids passed
		// in have no effect and only the docs view is hidden.
		if (null == mConfDataPageViewFragment) {
			mConfDataPageViewFragment = new ConfDataPageViewFragment();

			Bundle dataDocs = new Bundle();
			dataDocs.putByte("module_type", nModleType);
			dataDocs.putInt("doc_id", nDocId);
			dataDocs.putInt("cur_page_id", nCurPageId);

			mConfDataPageViewFragment.setArguments(dataDocs);

			if (mbFirstEnter) {
				mbFirstEnter = false;
			} else {
				transaction.setCustomAnimations(AnimIds.pull_from_right_in,
						AnimIds.pull_from_left_out);
			}

			transaction.add(ViewIds.conf_data_viewer_content,
					mConfDataPageViewFragment, TAG_PAGE_VIEW);
		} 

		// The docs fragment is hidden rather than removed, so it keeps its state for the next
		// showConfDataDocs.
		_hidenConfDataDocs(transaction);

		transaction.commitAllowingStateLoss();
	}

	private void _removeConfDataPage(FragmentTransaction transaction) {
		if (mConfDataPageViewFragment != null) {
			transaction.remove(mConfDataPageViewFragment);
			mConfDataPageViewFragment = null;
		}
	}

	private void _hidenConfDataDocs(FragmentTransaction transaction) {
		if (mConfDataDocsViewFragment != null) {
			transaction.hide(mConfDataDocsViewFragment);
		}
	}

	@Override
	public void finish() {
		super.finish();

		// Called after finish, this replaces the exit animation with the bottom slide pair.
		overridePendingTransition(AnimIds.pull_from_bottom_in,
				AnimIds.pull_from_bottom_out);
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops events from reaching the fragments of a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
