/*
 * Abstract base type for request classes to extend; it declares no members.
 */
package com.talvetor.talriro.common.server;

public abstract class BaseRequest {
}
