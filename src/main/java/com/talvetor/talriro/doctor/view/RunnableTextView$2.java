/*
 * Timer task that sends the current tick count to the text view's handler and then increments it,
 * so successive runs send 0, 1, 2 and so on. It runs on the timer's thread, and the handler
 * applies the frame on its own looper's thread.
 */
package com.talvetor.talriro.doctor.view;

import android.os.Message;

import java.util.TimerTask;

// Referenced classes of package com.talvetor.talriro.doctor.view:
//            RunnableTextView

class RunnableTextView$2 extends TimerTask
{
	RunnableTextView textView;

	RunnableTextView$2()
	{
	}

	@Override
	public void run()
	{
		Message message = textView.handler.obtainMessage();
		message.arg1 = textView.tick;
		textView.handler.sendMessage(message);
		textView.tick++;
	}
}
