/*
 * File names of local HTML5 pages, used as the IDs for looking them up.
 */
package com.talvetor.talriro.common.web.localhtml5.entity;

/**
 * 本地html5页面ID
 */
public final class PageIDs {
    public static final String PAGE_INDEX = "index.html";     //首页ID
    public static final String PAGE_CONSULT = "consult.html";  //问诊ID
}
