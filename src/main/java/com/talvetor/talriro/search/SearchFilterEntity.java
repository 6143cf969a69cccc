/*
 * Plain holder pairing an int code with a display name.
 */
package com.talvetor.talriro.search;

public class SearchFilterEntity {
    private int code;
    private String name;
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

}
