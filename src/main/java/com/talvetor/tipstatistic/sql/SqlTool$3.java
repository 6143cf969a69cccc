/*
 * Forwards a delete result from DBThread to its IDetele listener.
 */
package com.talvetor.tipstatistic.sql;

class SqlTool$3 extends DBMsgObject$DBCallback<Boolean> {

				SqlTool$IDetele deleteListener;
				@Override
				public void onResult(Boolean data) {
					deleteListener.onDeleted(data);
				}
				
}
