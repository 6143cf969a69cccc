package com.talvetor.talriro.common.video;

import com.talvetor.talriro.common.push.message.video.VideoNotify;

/**
 * A screen that takes video pushes before the default handling; true when it handled one.
 */
public interface VideoPushManager$VideoPushListener {
	boolean onNotify(VideoNotify notify);
}
