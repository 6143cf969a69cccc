/*
 * A plain holder of three strings, a name, a summary and a count, with public fields; only the
 * name has a getter.
 */
package com.talvetor.talriro.search;

public class HotConsult {

    public String name;

    public String summary;

    public String count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
