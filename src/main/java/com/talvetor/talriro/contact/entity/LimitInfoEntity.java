/*
 * Plain holder of three int values, each set one by one. getCount returns maxLimit, and no getter
 * carries that field's name.
 */
package com.talvetor.talriro.contact.entity;

public class LimitInfoEntity {
    private int maxLimit;
    private int number;
    private int lave;

    public void setMaxLimit(int maxLimit) { this.maxLimit = maxLimit; }
    public void setNumber(int number) { this.number = number; }
    public void setLave(int lave) { this.lave = lave; }
    public int getCount() { return maxLimit; }
    public int getNumber() { return number; }
    public int getLave() { return lave; }
}
