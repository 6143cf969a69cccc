/*
 * Callback for GetOtherOrderTask, receiving either a page of orders or the exception that ended
 * the load.
 */
package com.talvetor.talriro.personal.me;

public abstract interface GetOtherOrderTask$GetOtherOrderListener
{
	public abstract void onOrdersLoaded(OrderListEntity orders);

	public abstract void onOrdersError(Exception e);
}
