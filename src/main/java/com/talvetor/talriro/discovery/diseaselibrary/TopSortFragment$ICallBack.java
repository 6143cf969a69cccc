package com.talvetor.talriro.discovery.diseaselibrary;

/**
 * Implemented by the host activity to load the child list for the chosen department.
 */
public interface TopSortFragment$ICallBack {
    /**
     * 科室选中时回调
     * @param deptId 科室id
     * @param sortMode 科室列表模式
     */
    void onDeptSelected(String deptId, int sortMode);
}
