/*
 * Shows a voice message as either the user's own or the other side's, from one inflated layout
 * holding a container, icon and animation image for each side. updateLayout shows only the chosen
 * side's container and resets both sides to icon shown, animation hidden. startAnimation and
 * stopAnimation then swap icon and animation image on the side that type names, by visibility
 * alone; type can also change through setType without touching the containers.
 */
package com.talvetor.talriro.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;

public class VoiceProgressView extends LinearLayout {
	private Context context;

	private ImageView myIcon;
	private ImageView myAnimation;
	private ViewGroup myContainer;

	private ImageView otherIcon;
	private ImageView otherAnimation;
	private ViewGroup otherContainer;
	
	/**
	 * Until updateLayout or setType runs, start and stop act on the user's own side.
	 */
	private  VoiceType type = VoiceType.my;
	
	
	/**
	 * The three-argument LinearLayout constructor needs API 11; this silences lint's check on it.
	 */
	@SuppressLint("NewApi")
	public VoiceProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public VoiceProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public VoiceProgressView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView() {
		// Inflated with a null root, so the layout's root params are dropped and addView gives it
		// default ones.
		View myView = LayoutInflater.from(context).inflate(
				R.layout.voice_progress, null);
		myIcon = (ImageView) myView.findViewById(R.id.m_voiceSound);
		myAnimation = (ImageView) myView.findViewById(R.id.m_voiceMask);
		myContainer = (ViewGroup) myView.findViewById(R.id.m_container);

		otherIcon = (ImageView) myView.findViewById(R.id.t_VoiceSound);
		otherAnimation = (ImageView) myView.findViewById(R.id.t_VoiceMask);
		otherContainer = (ViewGroup) myView.findViewById(R.id.t_container);
		addView(myView);
	}
	
	public void updateLayout(VoiceType ntype) {
		this.type = ntype;
		// E.g. other hides myContainer and shows otherContainer; the reset below applies to both
		// sides either way.
		int myViVisibility = (ntype == VoiceType.my ? View.VISIBLE : View.GONE);
		int otherVisibility = (ntype == VoiceType.my ? View.GONE : View.VISIBLE);
		otherContainer.setVisibility(otherVisibility);
		otherAnimation.setVisibility(View.GONE);
		otherIcon.setVisibility(View.VISIBLE);
		myContainer.setVisibility(myViVisibility);
		myAnimation.setVisibility(View.GONE);
		myIcon.setVisibility(View.VISIBLE);
	}
	
	public void startAnimation() {
		if (type == VoiceType.my) {
			setViewVisibility(myIcon, View.GONE);
		} else {
			setViewVisibility(otherIcon, View.GONE);
		}
		if (type == VoiceType.my) {
			setViewVisibility(myAnimation, View.VISIBLE);
		} else {
			setViewVisibility(otherAnimation, View.VISIBLE);
		}
	}
	
	private void setViewVisibility(View view, int visi) {
		view.setVisibility(visi);
	}
	
	
	public void stopAnimation() {
		if (type == VoiceType.my) {
			setViewVisibility(myIcon, View.VISIBLE);
		} else {
			setViewVisibility(otherIcon, View.VISIBLE);
		}

		if (type == VoiceType.my) {
			setViewVisibility(myAnimation, View.GONE);
		} else {
			setViewVisibility(otherAnimation, View.GONE);
		}
	}

	public void setType(VoiceType type) {
		this.type = type;
	}

	/** Whose voice message the view shows: the user's own or the other side's. */
	public enum VoiceType {
		my, other
	}
}
