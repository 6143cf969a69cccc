/*
 * Forwards the list DBThread queried to its IGetEntity listener, which must be set before the
 * result arrives.
 */
package com.talvetor.tipstatistic.sql;

import com.talvetor.tipstatistic.entity.EventEntity;

import java.util.List;

class SqlTool$2 extends DBMsgObject$DBCallback<List<EventEntity>> {
				SqlTool$IGetEntity listener;
				@Override
				public void onResult(List<EventEntity> data) {
					listener.onLoaded(data);
				}
}
