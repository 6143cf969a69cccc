/*
 * Reports a payment's V result on success, or an error text.
 */
package com.talvetor.talriro.common.pay;

public interface IPayment$Callback<E,V> {

		public void onSuccess(IPayment<E, V> payment, V result);

		public void onFailure(IPayment<E, V> payment, String errorResult);
	}
