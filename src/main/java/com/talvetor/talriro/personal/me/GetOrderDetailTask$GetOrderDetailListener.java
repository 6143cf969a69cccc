/*
 * Callback for GetOrderDetailTask, receiving either the loaded merged order or the exception that
 * ended the load.
 */
package com.talvetor.talriro.personal.me;

public abstract interface GetOrderDetailTask$GetOrderDetailListener
{
	public abstract void onDetailLoaded(OrderMerge detail);

	public abstract void onDetailError(Exception e);
}
