/*
 * A read-only contract, implemented by ShiftTable, that exposes an id, several display texts, open
 * and active flags, and a remark.
 */
package com.talvetor.talriro.common.entity;

public interface Schedule {
    public String getId();
    public String getTotalNumberText();
    public String getStartTime();
    public String getDateText();

    public String getTimeSection();

    boolean isOpen();
    boolean isActive();
    public String getRemark();
}
