/*
 * Forwards a save result from DBThread to its ISaveEntity listener.
 */
package com.talvetor.tipstatistic.sql;

class SqlTool$1 extends DBMsgObject$DBCallback<Boolean> {
				SqlTool$ISaveEntity saveListener;
				@Override
				public void onResult(Boolean data) {
					saveListener.onSaved(data);
				}
}
