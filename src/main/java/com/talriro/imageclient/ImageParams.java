/*
 * Parses a space-separated launch string of /name:value switches into public fields. Switch names
 * match case-insensitively anywhere in a segment, unmatched segments are ignored, and a later
 * match overwrites an earlier one.
 */
package com.talriro.imageclient;

public class ImageParams {
	
	public String examId = null;
	public String windowWidth = null;
	public String windowCenter = null;
	public String windowCenterAlt = null;
	public String appFileName = null;
	
	public static ImageParams parse(String param) {
		ImageParams params = new ImageParams();
		String[] segs = param.split(" ");
		for(int i = 0; i < segs.length; i++) {
			if(segs[i].toLowerCase().indexOf("/examid:") != -1) {
				// The value is the text between the first and second colon, so /ExamId:42 gives
				// 42; with limit -1 a bare /examid: gives an empty string instead of throwing.
				params.examId = segs[i].split(":", -1)[1];
			}
			else if(segs[i].toLowerCase().indexOf("/appfilename:") != -1) {
				params.appFileName = segs[i].split(":", -1)[1];
			}
			else if(segs[i].toLowerCase().indexOf("/srcwinwidth:") != -1) {
				params.windowWidth = segs[i].split(":", -1)[1];
			}
			else if(segs[i].toLowerCase().indexOf("/srcwincenter:") != -1) {
				params.windowCenter = segs[i].split(":", -1)[1];
			}
			else if(segs[i].toLowerCase().indexOf("/srcwincenter:") != -1) {
				params.windowCenterAlt = segs[i].split(":")[1];
			}
		}
		return params;
	}
}
