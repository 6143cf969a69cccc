/*
 * Wraps a page of items the caller has already fetched in a ResultListEntity, together with the
 * page number, page size, total count and page count. It does no slicing itself.
 */
package com.talvetor.talriro.common.utils;

import com.talvetor.talriro.common.base.ResultListEntity;

import java.util.List;

public class PageUtil <T>{

    // 分页的方法
    public ResultListEntity<T> buildPage(int pageSize, int pageNow,
                                         long count, List<T> list) {
        ResultListEntity<T> resultList = new ResultListEntity<T>();
        // Ceiling division: a count of 25 with pageSize 10 gives 3, a count of 20 gives 2 and a
        // count of 0 gives 0. A pageSize of 0 throws ArithmeticException.
        int countPage = (int) ((count % pageSize == 0) // 取得总页数
                ? count / pageSize
                : count / pageSize + 1);
        // 初始化分页对象
        resultList.setPageNow(pageNow);
        resultList.setPageSize(pageSize);
        resultList.setPageCount(countPage);
        // The total is narrowed to int, so counts above Integer.MAX_VALUE wrap around.
        resultList.setTotalCount((int) count);
        // 取得当页对象列表
        resultList.setList(list);

        return resultList;
    }

}
