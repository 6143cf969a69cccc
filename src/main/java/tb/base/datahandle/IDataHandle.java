/*
 * A single callback: each event arrives as a type, an integer argument and a payload object.
 */
package tb.base.datahandle;

public interface IDataHandle {
	public void handleEvent(int eventType, int arg, Object data);
}
