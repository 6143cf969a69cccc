/*
 * Turns timer ticks into animation frames. Each message's arg1 is reduced modulo 20 to a frame
 * from 0 to 19, stored on the text view, and a redraw is requested.
 */
package com.talvetor.talriro.doctor.view;

import android.os.Handler;
import android.os.Message;

// Referenced classes of package com.talvetor.talriro.doctor.view:
//            RunnableTextView

class RunnableTextView$1 extends Handler
{
	RunnableTextView textView;

	RunnableTextView$1()
	{
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		textView.animFrame = message.arg1 % 20;
		textView.invalidate();
	}
}
