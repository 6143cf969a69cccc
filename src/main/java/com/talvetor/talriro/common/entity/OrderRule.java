/*
 * A serializable holder of five ordered rule strings, primary through quinary, with a plain getter
 * and setter for each.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class OrderRule implements Serializable {

    private static final long serialVersionUID = -6627346673836022752L;
    /**
     * Each rule starts as the empty string, so a getter returns an empty string rather than null
     * unless its setter has been given null.
     */
    private String primaryRule = "";
    private String secondaryRule = "";
    private String tertiaryRule = "";
    private String quaternaryRule = "";
    private String quinaryRule = "";

    public String getPrimaryRule() {
        return primaryRule;
    }

    public void setPrimaryRule(String primaryRule) {
        this.primaryRule = primaryRule;
    }

    public String getSecondaryRule() {
        return secondaryRule;
    }

    public void setSecondaryRule(String secondaryRule) {
        this.secondaryRule = secondaryRule;
    }

    public String getTertiaryRule() {
        return tertiaryRule;
    }

    public void setTertiaryRule(String tertiaryRule) {
        this.tertiaryRule = tertiaryRule;
    }

    public String getQuaternaryRule() {
        return quaternaryRule;
    }

    public void setQuaternaryRule(String quaternaryRule) {
        this.quaternaryRule = quaternaryRule;
    }

    public String getQuinaryRule() {
        return quinaryRule;
    }

    public void setQuinaryRule(String quinaryRule) {
        this.quinaryRule = quinaryRule;
    }

}
