package com.talvetor.talriro.hospital.navigation;

import java.io.Serializable;

public class ScreenInfo implements Serializable {
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    private int actionBarHeight;
    private int bottomOffset;

    public void setScreenWidth(int screenWidth) { this.screenWidth = screenWidth; }
    public void setScreenHeight(int screenHeight) { this.screenHeight = screenHeight; }
    public void setStatusBarHeight(int statusBarHeight) { this.statusBarHeight = statusBarHeight; }
    public void setActionBarHeight(int actionBarHeight) { this.actionBarHeight = actionBarHeight; }
    public int getWidth() { return screenWidth; }
    public int getHeight() { return screenHeight; }
    public int getTopOffset() { return statusBarHeight + actionBarHeight; }
    public int getBottomOffset() { return bottomOffset; }
}
