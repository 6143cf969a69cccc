/*
 * Told by SqlTool$3 whether deleting all stored events succeeded.
 */
package com.talvetor.tipstatistic.sql;

public interface SqlTool$IDetele{
		public void onDeleted(boolean result);
	}
