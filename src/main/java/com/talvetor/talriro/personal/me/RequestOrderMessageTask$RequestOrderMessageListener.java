package com.talvetor.talriro.personal.me;

/**
 * Run with no arguments after the order-message request succeeds.
 */
public abstract interface RequestOrderMessageTask$RequestOrderMessageListener
{
  public abstract void onComplete();
}
