/*
 * Contract for a chat item view that refreshes itself from one ChatItemEntity.
 */
package com.talvetor.talriro.consult.base;

public interface ChatItemChildBaseInterface {
	/**
	 * 绑定内容项，刷新界面
	 * 
	 * @param entity
	 */
	void bind(ChatItemEntity entity);
}
