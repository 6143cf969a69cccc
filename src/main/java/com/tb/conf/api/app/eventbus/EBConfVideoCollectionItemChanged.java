/*
 * An empty class with no members; only its type carries meaning.
 */
package com.tb.conf.api.app.eventbus;

public class EBConfVideoCollectionItemChanged
{
}
