/*
 * Unchecked exception whose fixed message asks for a refreshable child that implements
 * IRefreshChild.
 */
package com.talvetor.talriro.common.view.pullrefresh;

public class UnsupportChildException extends RuntimeException {
    private static final long serialVersionUID = -92088877093015063L;

    @Override
    public String getMessage() {
        return "不支持的Child类型，请设置一个继承IRefreshChild的可刷新Child";
    }
}
