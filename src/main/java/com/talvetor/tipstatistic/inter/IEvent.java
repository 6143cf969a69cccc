/*
 * Declares no methods, so implementing it requires no code.
 */
package com.talvetor.tipstatistic.inter;

public interface IEvent{
}
