/*
 * Pages through consultations related to a search query and shows them under a header of
 * hot-consult tags that filter the list. The loader appends the selected tag's keyword to the
 * query, fetches the next page of 20 from the server stub, and keeps the hot tags and total count
 * from the first response that has any. Once items load, the tags are added to a flow layout a
 * single time, led by an extra 全部 tag that carries the total. Tapping a tag selects it, resets
 * paging and reloads with that keyword. With no tags, the header is hidden and removed from the
 * list.
 */
package com.talvetor.talriro.search;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultDetailActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultDetailActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.apmem.tools.layouts.a;
import org.json.JSONException;

public class RelativeConsultFragment extends PagedItemListFragment<RelativeConsultEntity> implements View.OnClickListener{

	/**
	 * Total taken from the response that supplied the hot tags; it is shown as the count on the 全部
	 * tag.
	 */
	int totalCount = 0;
	List<HotConsult> hotConsults = new ArrayList<HotConsult>();
	private View headerView;
	FlowLayout tagLayout;
	ImageView expandButton;
	private View closeView;
	private View relativeDoctorView;
	String query;
	/**
	 * Name of the selected tag, appended to the query. It is empty or null when 全部 is selected.
	 */
	String keyword;
	private String areaId;
	
	public static RelativeConsultFragment newInstance(String query,String areaId){
		RelativeConsultFragment f = new RelativeConsultFragment();
		Bundle bundle = new Bundle();
		bundle.putString("KEY_QUERY", query);
		bundle.putString("KEY_AREAID", areaId);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		query = getArguments().getString("KEY_QUERY");
		areaId = getArguments().getString("KEY_AREAID");
		return inflater.inflate(R.layout.relative_consult_fragment_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		relativeDoctorView = view.findViewById(R.id.relative_doctor);
		closeView = view.findViewById(R.id.search_close);
		closeView.setOnClickListener(this);
		relativeDoctorView.setOnClickListener(this);
	}
	
	@Override
	public ThrowableLoader<List<RelativeConsultEntity>> onCreateLoader(int id, Bundle args) {
		return new ThrowableLoader<List<RelativeConsultEntity>>(getActivity(), items) {

			@Override
			public List<RelativeConsultEntity> loadData() throws OperationFailedException,
					IOException, JSONException {
				String q = query;
				if(keyword !=null && keyword.length()>0)
				{
					// Example: query "cough" with keyword "fever" sends "cough fever".
					q += " " + keyword;
				}
				// The request asks for the page after the list's current page, 20 entries per
				// page. After setCurrentPage(0) it therefore requests page 1.
				RelativeConsultList<RelativeConsultEntity> list = mStub.getRelativeConsults(q,getListView().getCurrentPage()+1,20, 1);
				// The list view keeps the total page count so its paging can tell when the last
				// page has been loaded.
				getListView().setTotalPageNumber(list.getTotalPageNumber());
				// hot consult tags are only taken from the first response
				if(hotConsults == null || hotConsults.size() <= 0){
					// This test also passes when earlier responses carried no tags, so a later
					// page can still supply them. Once onItemsLoaded inserts 全部, the list is
					// non-empty and is not replaced again.
					totalCount = list.getTotalCount();
					hotConsults = list.getHotConsults();
				}
				return list.getList();
			}
			
		};
	}
	
	@Override
	public void onLoadFinished(Loader<List<RelativeConsultEntity>> loader, List<RelativeConsultEntity> items) {
		// The raw cast lets the typed result go to the base class's untyped onItemsLoaded.
		onItemsLoaded(loader, (List)items);
	}
	
	@Inject
	ITalriroServerStub mStub;
	
	@Override
	public void onItemsLoaded(Loader loader, List list) {
		super.onItemsLoaded(loader, list);
		if(hotConsults != null && hotConsults.size() > 0){
			// An empty tag layout means the tags have not been added yet. Inserting 全部 at index 0
			// and then filling the layout makes this branch run once per tag layout.
			if(tagLayout.getChildCount() == 0){
				HotConsult consult = new HotConsult();
				consult.setName("全部");
				consult.setCount(""+totalCount);
				hotConsults.add(0,consult);
				addHotConsultTags();
			}else{
				headerView.setVisibility(View.VISIBLE);
			}
		} else {
			// Without tags, the header is both hidden and removed from the list, and a layout pass
			// is requested so the list redraws without it.
			headerView.setVisibility(View.GONE);
			getListView().removeHeaderView(headerView);
			getListView().requestLayout();
		}
	}
	
	@Override
	protected String getEmptyText() {
			return "暂无相关问诊";
	}

	@Override
	protected BaseItemListAdapter createAdapter(List result) {
			// Each adapter creation builds a new header, tag layout and arrow. These replace the
			// fields that onItemsLoaded and the click handlers use.
			addHeader();
			return new RelativeConsultAdapter(getActivity(), result);
	}
	
	private void addHeader(){
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		headerView = inflater.inflate(R.layout.relative_consult_header_layout, null);
		tagLayout =  (FlowLayout) headerView.findViewById(R.id.tagLayout);
		expandButton = (ImageView) headerView.findViewById(R.id.arrowImageView);
		expandButton.setOnClickListener(this);
		// Tags start limited to two lines. The arrow stays hidden until the flow layout calls the
		// listener below, which reveals it.
		tagLayout.setMaxLines(2);
		expandButton.setVisibility(View.GONE);
		tagLayout.setHasMoreListener(new a() {
			
			@Override
			public void a() {
				expandButton.setVisibility(View.VISIBLE);
			}
		});
		getListView().addHeaderView(headerView);
	}

	private void addHotConsultTags(){
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		headerView.setVisibility(View.VISIBLE);
		for(int i=0;i<hotConsults.size();i++){
			HotConsult consult = hotConsults.get(i);
			TextView tagHolder = (TextView) inflater.inflate(R.layout.item_relative_doctor_tag, null);
			// The tag holds a Boolean selection flag that HotConsultClick reads. Only the first
			// tag, 全部, starts selected.
			tagHolder.setTag(false);
			if(i == 0){
				tagHolder.setTextColor(getResources().getColor(R.color.white));
				tagHolder.setBackgroundResource(R.drawable.tag_green_selected);
				tagHolder.setTag(true);
			}
			// Label example: name 全部 with count 35 shows as "全部(35)".
			tagHolder.setText(consult.name + "(" + consult.count + ")");
			tagLayout.addView(tagHolder);
			tagHolder.setOnClickListener(new HotConsultClick(consult));
		}
	}
	
	/**
	 * Resets every tag to the unselected colors, background and flag before a new one is selected.
	 */
	final void clearTagSelection(){
		for(int i=0;i<tagLayout.getChildCount();i++){
			TextView tagView = (TextView) tagLayout.getChildAt(i);
			tagView.setTextColor(getResources().getColor(R.color.common_green_text));
			tagView.setBackgroundResource(R.drawable.tag_green_normal);
			tagView.setTag(false);
		}
	}

	private boolean expanded = false;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.arrowImageView:
			// The line limit is chosen before expanded is toggled: an expanded header collapses
			// back to 2 lines, and a collapsed one becomes unlimited. The change is posted to the
			// tag layout's message queue and applied after this click returns.
			final int maxLines = expanded ? 2 : Integer.MAX_VALUE;
			tagLayout.post(new Runnable() {
				
				@Override
				public void run() {
					tagLayout.setMaxLines(maxLines);
					tagLayout.requestLayout();
				}
			});
			expanded = !expanded;
			if(expanded)
				expandButton.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.shouqi));
			else
				expandButton.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.zhankai));
			break;
		case R.id.search_close:
			getActivity().finish();
			break;
		case R.id.relative_doctor:
			// The trailing 1 is passed as the origin code of the related-doctor screen.
			Intent intent = RelativeDoctorActivity.createIntentWithFrom(getActivity(), query, areaId, 1);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// header views, when present, come before the items
		int index = position - l.getHeaderViewsCount();
		// Example: with one header view, a tap at position 3 gives index 2. Taps on the header
		// give a negative index and are ignored.
		if (index >= 0 && items!=null &&items.size()>index) {
			final String consultId = items.get(index).getConsultId();
			String doctorId = items .get(index).getDoctorId();
			String expertId = items .get(index).getExpertId();
			// Consult type 0 opens its detail screen with only the consult id; other types also
			// pass the doctor and expert ids.
			if(items .get(index).getConsultType()==0){
			startActivity(BeforeConsultDetailActivity.newIntent(getActivity(), consultId));
			}
			else{
			startActivity(ExpertConsultDetailActivity.createBasicIntent(getActivity(), consultId,doctorId,expertId));
			}
		}
	}

	class HotConsultClick implements View.OnClickListener
	{
		private HotConsult consult;
		
		public HotConsultClick(HotConsult t){
			consult = t;
		}
		
		@Override
		public void onClick(View v) {
			// Tapping the tag that is already selected does nothing; any other tag becomes the
			// only selected one.
			if((Boolean)v.getTag()==false){
				clearTagSelection();
				TextView tagView = (TextView) v;
				tagView.setTextColor(getResources().getColor(R.color.white));
				tagView.setBackgroundResource(R.drawable.tag_green_selected);
				v.setTag(true);
			

				
				// Selecting 全部 clears the keyword, so the loader sends the plain query.
				if("全部".equals(consult.getName())){
					keyword = "";
				}else{
					keyword = consult.getName();
				}
				
				// Paging is reset and the items are cleared before refresh, so the reload requests
				// page 1 and old results are not mixed with the new filter.
				getListView().setCurrentPage(0);
				items.clear();
				getAdapter().notifyDataSetChanged();
				refresh();
			}
			
		}
		
	}
}
