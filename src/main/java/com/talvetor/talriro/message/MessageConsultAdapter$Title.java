/*
 * Maps a consult type code, 0 to 14, to the title shown on a message row; several codes share a
 * title, for instance 3, 4 and 5. labelOf scans every constant and returns an empty string for a
 * code that none of them carries.
 */
package com.talvetor.talriro.message;

enum MessageConsultAdapter$Title {
    
    video("视频咨询", 0),
    commit("医生咨询评价", 1),
    videoOnline("视频咨询提醒", 2),
    videoTimeout("专家咨询通知", 3),
    expertTimeout("专家咨询通知", 4),
    consultRefund("专家咨询通知", 5),
    phoneRefund("电话咨询", 6),
    phoneAppraise("医生咨询评价", 7),
    expertConsult("咨询回复提醒", 8),
    consultUnSubscribe("咨询关闭提醒", 9),
    onlineConsultUnSubscribe("医生退诊提醒", 11),
    onlineConsultRefund("人工退款通知", 14),
    onlineConsultFinish("诊疗完成提醒", 13),
    onlineConsultAppraise("医生评价提醒", 12),
    onlineConsultOpen("医生开诊提醒", 10),;
    private String label;
	private int code;

	private MessageConsultAdapter$Title(String label, int code) {
		this.label = label;
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public static String labelOf(int code) {
		for (MessageConsultAdapter$Title title : values()) {
			if (title.getCode() == code) {
				return title.label;
			}
		}
		return "";
	}
}
