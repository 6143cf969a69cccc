/*
 * Callback that receives the order id once CancleOfflineOrderTask's cancel request succeeds.
 */
package com.talvetor.talriro.personal.me;

public abstract interface CancleOfflineOrderTask$CancelOfflineOrderListener
{
	public abstract void onOfflineOrderCancelled(String orderId);

}
