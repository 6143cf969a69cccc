package com.talvetor.talriro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.web.localhtml5.fragment.WeiyiFragment;
import com.talvetor.talriro.discovery.HomeDiscoveryFragment;
import com.talvetor.talriro.message.IMessageNumChangeListener;
import com.talvetor.talriro.message.MessageListFragment;
import com.talvetor.talriro.personal.HomeMeFragment;

/**
 * The home screen's tab host: page 0 the H5 home, 1 messages, 2 discovery, 3 me. The message tab
 * carries the unread count and the discovery tab a dot.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

	private static final int[] TAB_IDS = { R.id.home_tab_0, R.id.home_tab_1, R.id.home_tab_2, R.id.home_tab_3 };
	private final Fragment[] tabs = new Fragment[TAB_IDS.length];
	private TextView[] tabViews = new TextView[TAB_IDS.length];
	private int current = -1;
	private int unreadCount;
	private boolean dotVisible;

	public static HomeFragment newInstance(int page) {
		HomeFragment fragment = new HomeFragment();
		Bundle args = new Bundle();
		args.putInt("page", page);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		for (int i = 0; i < TAB_IDS.length; i++) {
			tabViews[i] = (TextView) view.findViewById(TAB_IDS[i]);
			tabViews[i].setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		checkTab(getArguments().getInt("page", 0));
		setUnreadCount(unreadCount);
		setDotVisible(dotVisible);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				checkTab(i);
			}
		}
	}

	/** Shows tab {@code page}; 4 is allowed by HomeActivity and shows the home tab. */
	public void checkTab(int page) {
		if (page < 0 || page >= TAB_IDS.length) {
			page = 0;
		}
		getArguments().putInt("page", page);
		if (tabViews[0] == null || page == current) {
			return;
		}
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (current >= 0) {
			transaction.hide(tabs[current]);
			tabViews[current].setSelected(false);
		}
		if (tabs[page] == null) {
			tabs[page] = createTab(page);
			transaction.add(R.id.home_tab_content, tabs[page]);
		} else {
			transaction.show(tabs[page]);
		}
		transaction.commitAllowingStateLoss();
		tabViews[page].setSelected(true);
		current = page;
	}

	private Fragment createTab(int page) {
		switch (page) {
		case 1:
			MessageListFragment messages = new MessageListFragment();
			messages.setMessageNumChangeListener(new IMessageNumChangeListener() {
				@Override
				public void onMessageNumChanged() {
					((HomeActivity) getActivity()).queryUnreadMessages();
				}
			});
			return messages;
		case 2:
			return new HomeDiscoveryFragment();
		case 3:
			return new HomeMeFragment();
		default:
			return new WeiyiFragment();
		}
	}

	public int getCurrentTab() {
		return current;
	}

	public void setUnreadCount(int count) {
		unreadCount = count;
		if (tabViews[1] != null) {
			String title = getString(R.string.home_tab_message);
			tabViews[1].setText(count > 0 ? title + "(" + (count > 99 ? "99+" : count) + ")" : title);
		}
	}

	public void setDotVisible(boolean visible) {
		dotVisible = visible;
		if (tabViews[2] != null) {
			String title = getString(R.string.home_tab_discovery);
			tabViews[2].setText(visible ? title + " •" : title);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (current >= 0) {
			tabs[current].onActivityResult(requestCode, resultCode, data);
		}
	}
}
