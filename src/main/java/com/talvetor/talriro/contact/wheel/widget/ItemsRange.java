package com.talvetor.talriro.contact.wheel.widget;

/**
 * A run of item indexes: first, then count more.
 */
public class ItemsRange {
    private final int first;
    private final int count;

    public ItemsRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public boolean contains(int index) {
        return index >= first && index < first + count;
    }
}
