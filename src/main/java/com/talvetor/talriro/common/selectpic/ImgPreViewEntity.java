/*
 * Holds one local image path together with whether that image is selected, as a plain bean with
 * getters and setters.
 */
package com.talvetor.talriro.common.selectpic;

public class ImgPreViewEntity {
    // 本地图片地址
    private String path;
    // 是否被选中
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
