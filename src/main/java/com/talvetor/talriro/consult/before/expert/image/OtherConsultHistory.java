/*
 * A history message whose getContent picks the payload matching its type code, using the same
 * codes the adapter assigns.
 */
package com.talvetor.talriro.consult.before.expert.image;

import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

public class OtherConsultHistory extends BeforeConsultHistoryMessage {
    private String content;
    private static final long serialVersionUID = -3771463644579405994L;

    public void setContent(final String content) {
        this.content = content;
    }

    @Override
    public Object getContent() {
        int type = getType();
        String content;
        // 1 gives the text, 2 the image and 3 the audio, and any other type falls back to the
        // text.
        switch (type) {
            case 1:
            	content = get_text();
                break;
            case 2:
            	content = get_image();
                break;
            case 3:
            	content = get_audio();
                break;
            default:
            	content = get_text();
        }
        return content;
    }
}
