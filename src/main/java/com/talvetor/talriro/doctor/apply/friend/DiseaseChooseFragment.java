/*
 * Disease search screen. Typing runs keyword searches, and an empty box shows the doctor's own
 * diseases when a doctorId is known. Tapping a row reports the entity to the listener. The two
 * task classes read the package-visible stub, views, adapter, list and doctorId directly, and both
 * refill the one diseases list the adapter holds. Arguments must be read before setupViews, which
 * uses them.
 */
package com.talvetor.talriro.doctor.apply.friend;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 确诊疾病查询Fragment
 * 
 */
public class DiseaseChooseFragment extends BaseFragment implements TextWatcher, OnClickListener,
		OnItemClickListener {

	@Inject
	ITalriroServerStub mStub;

	// 输入框
	@InjectView(R.id.diseaseSearchInput)
	private EditText searchInput;
	// 联想框
	@InjectView(R.id.diseaseHint)
	ListView hintList;
	// 按钮，清除输入框内容
	@InjectView(R.id.diseaseClear)
	private ImageView clearButton;
	// 联想框容器
	@InjectView(R.id.diseaseHintContainer)
	private View hintContainer;
	// 选中的疾病
	@InjectView(R.id.selectdDisease)
	private TextView diseaseLabel;
	@InjectView(R.id.diseaseSearchIcon)
	private ImageView searchIcon;
	// 空查询结果，显示
	@InjectView(R.id.hintEmptyView)
	TextView emptyView;

	// 联想框
	DiseaseChooseAdapter adapter;

	/**
	 * Shared with the adapter by reference, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	List<DiseaseEntity> diseases = new ArrayList<DiseaseEntity>();
	private String disease;
	String doctorId;

	/**
	 * Latest keyword search task, kept so the next edit can cancel it before starting another.
	 */
	private DiseaseChooseFragment$DeseaseHintTask hintTask;
	private DiseaseChooseFragment$OnDiseaseItemClickListener itemClickListener;

	/**
	 * 初始化Fragment并传递相关参数
	 * 
	 */
	public static DiseaseChooseFragment newInstance(String disease, String doctorId,
			DiseaseChooseFragment$OnDiseaseItemClickListener itemClickListener) {
		// The listener is set on the instance directly, while disease and doctorId go into the
		// arguments bundle.
		DiseaseChooseFragment fragment = new DiseaseChooseFragment();
		Bundle bundle = new Bundle();
		bundle.putString("disease", disease);
		bundle.putString("doctorId", doctorId);
		fragment.setArguments(bundle);
		fragment.setItemClickListener(itemClickListener);
		return fragment;
	}

	private void setItemClickListener(DiseaseChooseFragment$OnDiseaseItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.disease_choose_fragment, null, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		readArguments(savedInstanceState);
		setupViews();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("doctorId", doctorId);
		outState.putString("disease", disease);
	}

	private void readArguments(Bundle savedInstanceState) {
		// Saved state wins over the arguments and uses the same keys written in
		// onSaveInstanceState, so the values survive recreation.
		if (savedInstanceState != null) {
			doctorId = savedInstanceState.getString("doctorId");
			disease = savedInstanceState.getString("disease");
		} else {
			doctorId = getArguments().getString("doctorId");
			disease = getArguments().getString("disease");
		}
	}

	private void setupViews() {
		// 输入框
		searchInput.addTextChangedListener(this);
		searchInput.setOnClickListener(this);

		// 联想框
		adapter = new DiseaseChooseAdapter(getActivity(), diseases);
		hintList.setAdapter(adapter);
		hintList.setOnItemClickListener(this);

		clearButton.setOnClickListener(this);
		searchIcon.setOnClickListener(this);

		// A preselected disease shows in the label and clears the input hint; otherwise the label
		// container keeps its layout visibility.
		if (disease != null && disease.length() > 0) {
			searchInput.setHint("");
			hintContainer.setVisibility(View.VISIBLE);
			diseaseLabel.setText(disease);
		}

		// Without a doctorId nothing loads here, so the list stays empty until the user types.
		if (doctorId != null) {
			new DiseaseChooseFragment$ExpertHotDisease(this, getActivity(), doctorId).execute();
		}

	}

	@Override
	public void afterTextChanged(Editable inputStr) {
		String keyword = inputStr.toString();
		// Empty input with a doctorId cancels any keyword search and reloads the doctor's list.
		// Empty input without a doctorId falls through and starts a search for the empty keyword.
		if (keyword == null || keyword.length() == 0) {
			clearButton.setVisibility(View.INVISIBLE);
			if (doctorId != null) {
				if (hintTask != null)
					hintTask.cancel(false);
				new DiseaseChooseFragment$ExpertHotDisease(this, getActivity(), doctorId).execute();
				return;
			}
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
		if (hintTask != null)
			hintTask.cancel(false);

		// A fresh task is stored for each edit, replacing the one just cancelled.
		hintTask = new DiseaseChooseFragment$DeseaseHintTask(this, getActivity(), keyword);
		hintTask.execute();
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	void showDiseases(List<DiseaseEntity> diseases) {
		DiseaseChooseFragment.this.diseases.clear();
		DiseaseChooseFragment.this.diseases.addAll(diseases);
		// The filter text comes from the current input, so the adapter highlights the typed
		// keyword.
		adapter.setFilterText(searchInput.getText().toString());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Setting the input text triggers afterTextChanged, which starts a new search for the
		// picked name. The listener is told afterwards, and DiseaseChooseActivity then sets its
		// result and finishes.
		if (position >= 0 && position < diseases.size()) {
			DiseaseEntity disease = diseases.get(position);
			String diseaseName = disease.name;
			searchInput.setText(diseaseName);

			if (diseaseName != null) {
				searchInput.setSelection(diseaseName.length());
			}

			if (itemClickListener != null) {
				itemClickListener.onDiseaseItemClick(disease);
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.diseaseSearchInput:
		case R.id.diseaseSearchIcon:
			// Tapping the input or the icon while the preselected label shows hides the label and
			// focuses the input for a new search.
			if (hintContainer.getVisibility() == View.VISIBLE) {
				hintContainer.setVisibility(View.GONE);
				searchInput.requestFocus();
			}
			break;
		case R.id.diseaseClear:
			// Clearing goes through afterTextChanged, so the clear button hides and the list
			// reloads as it does for empty input.
			searchInput.setText("");
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// When the label container is hidden and the destroy is not part of a configuration
		// change, the listener gets a new blank DiseaseEntity. In DiseaseChooseActivity that sets
		// RESULT_OK with that entity's name and id.
		if (hintContainer.getVisibility() == View.GONE && !getActivity().isChangingConfigurations()) {
			if (itemClickListener != null) {
				itemClickListener.onDiseaseItemClick(new DiseaseEntity());
			}
		}
	}
}
