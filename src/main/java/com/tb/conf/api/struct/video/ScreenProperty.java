/*
 * Holds a fixed number of video window slots, all created by the constructor.
 */
package com.tb.conf.api.struct.video;

import java.util.ArrayList;
import java.util.List;

/** The video windows of one screen layout (synchronised screen: 1 window, mosaic: 2). */
public class ScreenProperty {
	public final int nWndCount;
	public final List<VideoWndProperty> listWndProperty = new ArrayList<VideoWndProperty>();

	public ScreenProperty(int nWndCount) {
		this.nWndCount = nWndCount;
		for (int i = 0; i < nWndCount; i++) {
			listWndProperty.add(new VideoWndProperty());
		}
	}

	/**
	 * Resets every slot's uid, channel and position to 0 while keeping the slots, so the list size
	 * stays nWndCount.
	 */
	public void clean() {
		for (VideoWndProperty p : listWndProperty) {
			p.uid = 0;
			p.nChannelId = 0;
			p.nPos = 0;
		}
	}
}
