/*
 * Empty serializable type with a fixed serialVersionUID and no fields.
 */
package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;

public class MeetingEntity implements Serializable {
	private static final long serialVersionUID = -7918490469387568259L;

}
