/*
 * Paged list of the doctors the user follows. A loader fetches each page from the injected server
 * stub and stores the latest response in attentionEntity, which getEmptyMessage reads to choose
 * between an empty-state panel and an error toast. Tapping a row opens that doctor's page, and a
 * RESULT_OK return reloads the list. Long-pressing a row asks for confirmation, then runs a
 * removal task that also reloads. When unread messages exist, createAdapter adds a header row, and
 * hasHeader makes each position handler shift indices down by one.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.hospital.HospitalListActivity;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.dao.BaseMessageDao;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.libbarcode.CaptureActivity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.search.MobileSearchActivity;

import de.greenrobot.dao.query.WhereCondition;

import java.lang.reflect.Field;
import java.util.List;

public class AttentionDoctorFragment extends PagedItemListFragment implements
		View.OnClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Injected server client. The loader and the removal task reach it through this field.
	 */
	@Inject
    ITalriroServerStub mStub;
	/**
	 * Last page response, written by the loader. It is null until a load has returned.
	 */
	AttentionEntity attentionEntity;

	private final int pageSize =10;
	private LinearLayout headerLayout;
	private TextView newMessageText;

	/**
	 * Set once the new-message header is added. The list then counts the header as position 0, so
	 * row handlers subtract one.
	 */
	private boolean hasHeader;
	private LinearLayout progressLayout;
	private LinearLayout emptyLayout;

	private RelativeLayout hospitalLayout;
	private RelativeLayout scanLayout;
	private RelativeLayout searchLayout;
	private TextView emptyText;

	@Override
	public void onLoadFinished(Loader loader, Object data) {

		// Casts the loader result to a list and forwards it to onListLoaded, which also hides the
		// loading view.
		onListLoaded(loader, (List) data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View contentView = inflater.inflate(
				2130903327, container, false);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Looked up in the hosting activity, not in this fragment's view.
		progressLayout = (LinearLayout) getActivity().findViewById(R.id.ll_progress);
		emptyLayout = (LinearLayout) view
				.findViewById(R.id.fragment_hos_mine_empty);
		hospitalLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_hos_mine_empty_layout_hospital);
		// The three empty-state entries share this fragment's onClick, which dispatches on view
		// id.
		hospitalLayout.setOnClickListener(this);
		scanLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_hos_mine_empty_layout_scan);
		scanLayout.setOnClickListener(this);
		searchLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_hos_mine_empty_layout_search);
		searchLayout.setOnClickListener(this);
		//提示文字
		emptyText  = (TextView) view.findViewById(R.id.attentiondoctor_textView);

	}

	@Override
	protected void configureList(Activity activity, ListView listView) {
		super.configureList(activity, listView);
		listView.setOnItemLongClickListener(this);

	}

	@Override
	protected Exception getException(Loader loader) {
		// Hides the activity's progress layout each time the base class asks for the loader's
		// exception, so it does not stay visible after a failed load.
		progressLayout.setVisibility(View.GONE);
		return super.getException(loader);
	}

	@Override
	public void onListItemClick(ListView listView, View selectedView, int position, long id) {
		super.onListItemClick(listView, selectedView, position, id);

		// With a header, position 0 is the header and has no doctor. A tap on row 3 maps to
		// adapter item 2.
		if (hasHeader && position <= 0) {
			return;
        }

		if (hasHeader)
			position--;
		AttentionDoctor item = (AttentionDoctor) getItemAdapter().getItem(position);
		Intent intent = DoctorHomeActivity.createIntent(getActivity(),
				item.getDoctorId());
		// This request code lets onActivityResult reload only for returns from the doctor page.
		startActivityForResult(intent, REQUEST_CODE_PRIVACY);
	}

	private static final int REQUEST_CODE_PRIVACY = 100;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_PRIVACY:
			if (resultCode == Activity.RESULT_OK) {
				// Reloads only on RESULT_OK. Any other result leaves the list as it is.
				refresh();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Applies the same header shift as onListItemClick. A long press on the header becomes -1,
		// and the bounds check rejects it, as it does any row past items. Returning false leaves
		// the event unconsumed.
		if (hasHeader)
			position--;

		if (position < 0 || position >= items.size())
			return false;

		showRemoveConfirm(((AttentionDoctor) items.get(position)).getDoctorId(),
				((AttentionDoctor) items.get(position)).getDoctorName());
		// Returning true consumes the long press, so no ordinary click follows.
		return true;
	}

	private void showRemoveConfirm(String doctorId, String doctorName) {
		// Without a doctor id there is nothing to remove, so no dialog is shown.
		if (StringUtils.isEmpty(doctorId))
			return;

		// Wraps the name in a font tag, puts it into a format string, and renders it with
		// Html.fromHtml so the name appears coloured inside the message.
		String removeHint = "<font color=#307FE2>" + doctorName + "</font>";
		removeHint = getString(2131165930,
				removeHint);

		// The dialog is not cancelable, so it closes only through a button. The negative button
		// has no listener and just dismisses. The positive one starts the removal for doctorId.
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setMessage(Html.fromHtml(removeHint))
				.setPositiveButton("确定",
						new AttentionDoctorFragment$1(this, doctorId))
				.setNegativeButton("取消", null)
				.setCancelable(false).create();
		dialog.show();
	}

	@Override
	public ThrowableLoader<List<AttentionDoctor>> createLoader(int i,
			final Bundle bundle) {

		// Hands the current items list to the loader. Each load then fetches the page after the
		// list's current one.
		return new AttentionDoctorFragment$2(this, getActivity(), items);
	}

	@Override
	public void onListLoaded(Loader loader,
			List attentionDoctors) {
		super.onListLoaded(loader, attentionDoctors);
        // loadingView belongs to the base class and is hidden after each finished load.
        loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Sets the support Fragment's private mChildFragmentManager field to null through
		// reflection after detaching. If that field does not exist or cannot be written, detaching
		// fails with a RuntimeException.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected String getEmptyMessage() {
		// Three cases. A response with no doctors shows the empty-state panel and hint text. No
		// response yet shows a toast and returns that error text. Otherwise a default string is
		// returned.
		if(attentionEntity != null && attentionEntity.getDoctors().size()<=0){
			emptyText.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
		} else if (attentionEntity == null){
			String err_message = getString(2131165898);
			ToastUtils.show(getActivity(),err_message);
			return err_message;
		}
		return getString(2131165280);
	}

	@Override
	protected BaseItemListAdapter createAdapter(List items) {
		// The header is added before the adapter is built. With 3 unread messages, it shows 3
		// followed by the fixed suffix.
		int count = getNewMessageCount();
		if (count > 0) {
			showNewMessageHeader();
			newMessageText.setText(count + "条新消息");
		}
		return new AttentionDoctorAdapter(getActivity(), items);
	}

	private int getNewMessageCount() {
		return (int) queryNewMessageCount();
	}

	private long queryNewMessageCount() {
		// Counts locally stored messages whose StateId equals 1 and TransferType equals 6.
		// getNewMessageCount narrows the long to int.
		return StorageManager
				.getInstance(getActivity())
				.countBaseMessages(
						BaseMessageDao.Properties.StateId.eq(1),
						new WhereCondition[] { BaseMessageDao.Properties.TransferType
								.eq(6) });
	}

	private void showNewMessageHeader() {
		// Must be set before any click arrives, since the row handlers use it to shift positions.
		hasHeader = true;
		View view = LayoutInflater.from(getActivity()).inflate(
				2130903649,
				getPagedListView(), false);
		newMessageText = (TextView) view
				.findViewById(R.id.msg_new_msg_txt_newmsg);
		headerLayout = (LinearLayout) view
				.findViewById(R.id.msg_new_msg_layout_txt);
		headerLayout.setOnClickListener(new AttentionDoctorFragment$3(this));

		// Inflated with the list as parent for layout params but not attached. addHeaderView then
		// makes it list position 0.
		getPagedListView().addHeaderView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_hos_mine_empty_layout_hospital:
			openHospitalList();
			break;
		case R.id.fragment_hos_mine_empty_layout_scan:
			openScanner();
			break;
		case R.id.fragment_hos_mine_empty_layout_search:
			openSearch();
			break;

		default:
			break;
		}
	}

	private void openHospitalList() {
		Intent intent = HospitalListActivity.createIntent(getActivity());
		// Started from the activity, so the result with request code 3 goes to the activity's
		// onActivityResult, not to this fragment's.
		getActivity().startActivityForResult(intent, 3);
	}

	private void openScanner() {
		Intent openCameraIntent = new Intent();
		openCameraIntent.setClass(getActivity(), CaptureActivity.class);
		// Also started from the activity, so request code 1 is handled by the activity.
		getActivity().startActivityForResult(openCameraIntent, 1);
	}

	private void openSearch() {
		Intent intent = new Intent(getActivity(), MobileSearchActivity.class);
		// Plain start, with no result expected.
		startActivity(intent);
	}
}
