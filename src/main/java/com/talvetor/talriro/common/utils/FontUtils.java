package com.talvetor.talriro.common.utils;

/**
 * 字体处理工具类
 *
 */
public class FontUtils {
}
