/*
 * Told by SqlTool$1 whether saving a page event succeeded.
 */
package com.talvetor.tipstatistic.sql;

public interface SqlTool$ISaveEntity{
		public void onSaved(boolean result);
	}
