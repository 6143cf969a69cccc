package com.talvetor.talriro.personal.me;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;

/**
 * Shows the refusal reason from the fragment arguments after a fixed styled heading, rendering
 * both as HTML.
 */
public class QuickOrderRefuseFragment extends BaseFragment {

	private TextView reasonText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(2130903742, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		reasonText = (TextView) view.findViewById(R.id.quick_order_refuse_text);
		String reason = getArguments().getString("QuickOrderRefuseFragment.QUICK_REFUSE_INFO");
		// The reason is concatenated into the HTML unescaped, so any tags in it are interpreted. A
		// missing reason shows up as the text "null".
		String html = "<font color=#666666><big> 精准预约反馈　</big></font>" + reason;
		reasonText.setText(Html.fromHtml(html));
	}
}
