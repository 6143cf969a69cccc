package com.talvetor.talriro.common.pay;

/**
 * Marker type for a payment carrying type parameters E and V; the callback reports results against
 * it.
 */
public interface IPayment<E,V> {
}
