/*
 * Callback that receives the order id once CancelOrderTask's cancel request succeeds.
 */
package com.talvetor.talriro.personal.me;

public abstract interface CancelOrderTask$CancelOrderListener
{
	public abstract void onOrderCancelled(String orderId);
}
