/*
 * Shows a list of menu entries loaded by a GetDiscoveryMenuListTask and opens the URL of a tapped
 * entry. onCreateView wraps the menus list in an adapter, and onViewCreated starts the task.
 * onMenusLoaded then replaces the list's contents and refreshes the adapter, while onItemClick
 * reads the same list by position. A URL that UrlTransferManager can handle opens the intent it
 * resolves; any other URL opens in WebShareAcvtiity.
 */
package com.talvetor.talriro.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.urltoactivity.IUrlActivityTransfer;
import com.talvetor.talriro.common.urltoactivity.UrlTransferManager;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.discovery.operate.DiscoveryMenuEntity;
import com.talvetor.talriro.discovery.operate.GetDiscoveryMenuListTask;
import com.talvetor.talriro.discovery.operate.GetDiscoveryMenuListTask$GetDiscoverMenuListTaskListener;
import com.talvetor.talriro.discovery.operate.HomeDiscoveryMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery tab: the menu the server gives, each entry opening its URL in the app's own screen
 * when one takes it, else as a web page.
 */
public class HomeDiscoveryFragment extends Fragment implements AdapterView.OnItemClickListener,
		GetDiscoveryMenuListTask$GetDiscoverMenuListTaskListener {

	/**
	 * The adapter holds this same list object, so its contents are changed in place and the list
	 * is never replaced; the adapter and onItemClick thereby always read the same data.
	 */
	private final List<DiscoveryMenuEntity> menus = new ArrayList<DiscoveryMenuEntity>();
	private HomeDiscoveryMenuAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = (ListView) inflater.inflate(R.layout.fragment_home_discovery, container, false);
		adapter = new HomeDiscoveryMenuAdapter(getActivity(), menus);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		return list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Started after the view exists, because onMenusLoaded refreshes the adapter created in
		// onCreateView.
		new GetDiscoveryMenuListTask(getActivity(), false, false, this).execute();
	}

	@Override
	public void onMenusLoaded(List<DiscoveryMenuEntity> menuEntities) {
		// A null result empties the list rather than keeping old entries.
		menus.clear();
		if (menuEntities != null) {
			menus.addAll(menuEntities);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Exception e) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes menus directly; no header views are added to the list, so row positions
		// and list indexes line up.
		String url = menus.get(position).getUrl();
		IUrlActivityTransfer transfer = UrlTransferManager.getInstance();
		if (transfer.canHandle(url)) {
			startActivity(transfer.resolveIntent(getActivity(), url));
		} else {
			startActivity(WebShareAcvtiity.createIntent(getActivity(), url, true, 0));
		}
	}
}
