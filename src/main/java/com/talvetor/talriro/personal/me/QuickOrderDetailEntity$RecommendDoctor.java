/*
 * Holds a recommended doctor's name and info, readable through getters only; there are no setters
 * or parsing here.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;

public class QuickOrderDetailEntity$RecommendDoctor implements Serializable {
    private String name;
    private String info;

    public String getName() { return name; }
    public String getInfo() { return info; }
}
