/*
 * A mutable, serializable schedule slot that implements Schedule. getId returns shiftId, and
 * getTotalNumberText and getDateText pass totalNumber and date to FormatUtils for formatting.
 * isOpen and isActive are decided only by the integer statusCode. The nested Status enum is stored
 * in a separate field that those flags never read, so setting one does not change the other. A
 * copy constructor builds a new slot from an existing one through the setters.
 */
package com.talvetor.talriro.common.entity;

import com.talvetor.talriro.common.utils.FormatUtils;

import java.io.Serializable;
import java.util.Date;

public class ShiftTable implements Schedule,Serializable {

    /**
     * The serialization id is fixed so that stored slots keep deserializing; changing it makes
     * them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6779069392126792886L;
    private String shiftId;
    private int totalNumber;
    private Date date;
    private String dateLabel;
    private String periodName;
    private String startTime;
    private int capacity;
    private Status status;
    private String remark;
    private int slotId;

    @Override
    public String getId() {
        return getShiftId();
    }

    @Override
    public String getTotalNumberText() {
        return FormatUtils.formatPercent(getTotalNumber());
    }

    @Override
    public String getDateText() {
        return FormatUtils.formatDate(getDate());
    }

    private int statusCode;
    private String timeSection;
    private String extraNote;
    /**
     * These defaults give a new slot an empty notice rather than null. Field initializers run
     * before any constructor body, so the copy constructor then overwrites them with the source
     * slot's values.
     */
    private int reservedCount = 0;
    private String notice = "";

    private int priority = 0;

    public ShiftTable() {

    }

    /**
     * The copy is shallow: the Date object is shared, so mutating it through either slot shows in
     * both, while the strings and the enum value cannot be mutated. A null argument throws
     * NullPointerException. Private fields of the source are read directly, and each value goes
     * through its setter.
     */
    public ShiftTable(ShiftTable shiftTable) {
        setDateLabel(shiftTable.dateLabel);
        setDate(shiftTable.date);
        setStartTime(shiftTable.startTime);
        setStatusCode(shiftTable.statusCode);
        setTimeSection(shiftTable.timeSection);
        setPriority(shiftTable.priority);
        setExtraNote(shiftTable.extraNote);
        setPeriodName(shiftTable.periodName);
        setCapacity(shiftTable.capacity);
        setReservedCount(shiftTable.reservedCount);
        setTotalNumber(shiftTable.totalNumber);
        setStatus(shiftTable.status);
        setShiftId(shiftTable.shiftId);
        setNotice(shiftTable.notice);
        setRemark(shiftTable.remark);
    }

    public String getShiftId() {
        return shiftId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public String getTimeSection() {
        return timeSection;
    }

    @Override
    public boolean isOpen() {
        // For example, statusCode 1 makes the slot both open and active, and 6 makes it neither.
        // Any other value, including the default 0, makes it active but not open.
        return statusCode== 1;
    }

    @Override
    public boolean isActive() {
        // Only code 6 marks a slot inactive; every other code, 0 included, counts as active.
        return statusCode!=6;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTimeSection(String timeSection) {
        this.timeSection = timeSection;
    }

    public void setExtraNote(String extraNote) {
        this.extraNote = extraNote;
    }

    public int getReservedCount() {
        return reservedCount;
    }

    public void setReservedCount(int reservedCount) {
        this.reservedCount = reservedCount;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
     public void setRemark(String remark){this.remark=remark;}
    @Override
    public String getRemark() {
        return remark;
    }

    /**
     * Status
     *
     */
    public enum Status {
        OVER {

            @Override
            public String getLabel() {
                return "截止";
            }
        },
        CANCELED {

            @Override
            public String getLabel() {
                return "停诊";
            }
        },
        STOPPED {

            @Override
            public String getLabel() {
                return "停止";
            }
        },
        FULL {

            @Override
            public String getLabel() {
                return "约满";
            }
        },
        AVAILABLE {

            @Override
            public String getLabel() {
                return "预约";
            }
        },
        OFFLINE {
            @Override
            public String getLabel() {
                return "精准预约";
            }
        };

        public abstract String getLabel();

    }


    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }
}
