package com.talvetor.talriro.common.pay;

/**
 * A payment channel carrying type parameters E and V; the callback reports results against it.
 */
public interface IPayment<E,V> {
	void pay(ICashier cashier, String orderId, IPayment$Callback<E, V> callback);
}
