/*
 * Routes integer-typed events to handlers registered per type, delivering each one later through a
 * Handler message instead of calling the handler directly. arg1 carries the type, and arg2 and obj
 * carry the payload. Registrations live in a static table, so every caller shares one set of
 * handlers.
 */
package tb.base.datahandle;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

public class EventHandle 
{
	private static class SingletonHolder 
	{
		public static final EventHandle  mEventHandle = new EventHandle();
		private SingletonHolder()
        {
        	
        }
	}
	
	
	public static EventHandle getInstance()
	{
		return SingletonHolder.mEventHandle;
	}
	
	private static final int DATA_EVENT_SUCCESS = 0x0002;
	
	/**
	 * Keyed by event type; registering a type again replaces its earlier handler.
	 */
	static SparseArray<IDataHandle> msparseArray = new SparseArray<IDataHandle>();
	static Handler msHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
				case  DATA_EVENT_SUCCESS:
				{
					// The lookup runs at delivery, so removing a handler after sending but before
					// delivery drops the event with an error log.
					if(msparseArray.get(msg.arg1) != null)
						msparseArray.get(msg.arg1).handleEvent(msg.arg1, msg.arg2, msg.obj);
					else
						Log.e("datahandleTag", "data, type,"+msg.arg1);
					break;
				}
				default:
					super.handleMessage(msg);
			}
		}
	};
	
	
	
	public void SendEvent(int eventype)
	{
		SendEvent(eventype,0);
	}
	public void SendEvent(int eventype,int arg)
	{
		SendEvent(eventype,arg,null);
	}    
	public void SendEvent(int eventype,Object object)
	{
		// An object-only event gets arg -1, while the other overloads default arg to 0 and the
		// object to null.
		SendEvent(eventype,-1,object);
	}
	public void SendEvent(int eventype,int arg,Object object)
	{
		Message msg = Message.obtain(msHandler);
		msg.arg2 = arg;
		msg.arg1 = eventype;
		msg.what = DATA_EVENT_SUCCESS;
	    msg.obj = object;
	    if(msHandler != null)
		  msHandler.sendMessage(msg);
	}

	public void RegistEventHandler(int eventtype,IDataHandle dataHandle)
	{
		msparseArray.put(eventtype, dataHandle);
	}
	
	public boolean isContainEvent(int eventtype)
	{
		if(msparseArray.get(eventtype) != null)
			return true;
		return false;
	}
	
	public void UnRegistEventHandler(int eventtype)
	{
		msparseArray.remove(eventtype);
	}

}
