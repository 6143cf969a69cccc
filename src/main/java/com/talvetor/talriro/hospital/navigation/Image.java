package com.talvetor.talriro.hospital.navigation;

public class Image {
    private int id;
    private String url;
    private int type;

    public void setId(int id) { this.id = id; }
    public void setUrl(String url) { this.url = url; }
    public String getUrl() { return url; }
    public String getPath() { return url; }
    public String getPlanePath() { return url; }
    public int getType() { return type; }
}
