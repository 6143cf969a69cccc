/*
 * Pairs a list of order rules with a list of shift tables, both null until set. merge appends
 * another entity's shift tables onto this one's, creating the list on first use, and leaves the
 * order rules alone. DoctorStaticShiftTableEntity.toShiftTableEntity replaces the shift list
 * through setShiftTables.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorShiftTableEntity implements Serializable {

    private static final long serialVersionUID = -379557177023255123L;

    private List<OrderRule> orderRules;

    private List<ShiftTable> shiftTables;

    public List<OrderRule> getOrderRules() {
        return orderRules;
    }

    public void setOrderRules(List<OrderRule> orderRules) {
        this.orderRules = orderRules;
    }

    public List<ShiftTable> getShiftTables() {
        return shiftTables;
    }

    public void setShiftTables(List<ShiftTable> shiftTables) {
        this.shiftTables = shiftTables;
    }

    /** Adds the other table's shifts to this one's and returns this. */
    public DoctorShiftTableEntity merge(DoctorShiftTableEntity other) {
        // other must be non-null. If other's shift list is null, this entity is left unchanged;
        // otherwise both entities then hold the same ShiftTable objects.
        if (other.getShiftTables() != null) {
            if (shiftTables == null) {
                shiftTables = new ArrayList<>();
            }
            shiftTables.addAll(other.getShiftTables());
        }
        return this;
    }
}
