/*
 * Maps a consult type code to the text of a row's action label. Every constant carries the same
 * label, so only the code lookup differs. labelOf scans the constants in order and returns an
 * empty string for a code that no constant has.
 */
package com.talvetor.talriro.message;

enum MessageConsultAdapter$Action {
		video("查看详情", 0),
		commit("查看详情", 1),
		videoOnline("查看详情", 2),
		videoTimeout("查看详情", 3),
		expertTimeout("查看详情", 4),
		consultRefund("查看详情", 5),
		phoneRefund("查看详情", 6),
		phoneAppraise("查看详情", 7),
		expertConsult("查看详情", 8),
		consultUnSubscribe("查看详情", 9),
		onlineConsultUnSubscribe("查看详情", 11),
		onlineConsultRefund("查看详情", 14),
		onlineConsultFinish("查看详情", 13),
		onlineConsultAppraise("查看详情", 12),
		onlineConsultOpen("查看详情", 10),;
	private String label;
	private int code;

	public int getCode() {
		return code;
	}

	private MessageConsultAdapter$Action(String label, int code) {
		this.label = label;
		this.code = code;
	}

	public static String labelOf(int code) {
		for (MessageConsultAdapter$Action action : values()) {
			if (action.getCode() == code) {
				return action.label;
			}
		}
		return "";
	}
}
