/*
 * Told by SqlTool$2 which events the database query returned.
 */
package com.talvetor.tipstatistic.sql;

import com.talvetor.tipstatistic.entity.EventEntity;

import java.util.List;

public interface SqlTool$IGetEntity{
		public void onLoaded(List<EventEntity> list);
	}
