/*
 * Carries one doctor's video consult offer: doctor and hospital details plus a list of bookable
 * slots, each an inner ScheduleEntity. Several getters return the same field under other names;
 * for example, getTitle gives the doctor name and getDoctorTitle gives the hospital name, so
 * callers can use whichever name their view expects. Slot times are kept as text and turned into a
 * Date or milliseconds only when getDate or getTimestamp is called.
 */
package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A doctor's video consult offer with its schedules (the first one is the one on sale). */
public class VideoScheduleEntity implements Serializable {

    private String doctorId;
    private long doctorUserId;
    private String doctorName;
    private String doctorHeadPhoto;
    private String departmentName;
    private String technicalTitle;
    private String hospitalName;
    private int isOnline;
    private int arrowState;
    /**
     * Starts empty, so getSchedules and getScheduleList, which both return this same list, give a
     * list before setItems runs; setItems stores the caller's list rather than a copy.
     */
    private List<ScheduleEntity> items = new ArrayList<ScheduleEntity>();

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorUserId(long doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public long getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    /**
     * Returns the doctor name, the same value as getDoctorName.
     */
    public String getTitle() {
        return doctorName;
    }

    public void setDoctorHeadPhoto(String doctorHeadPhoto) {
        this.doctorHeadPhoto = doctorHeadPhoto;
    }

    public String getPhotoUrl() {
        return doctorHeadPhoto;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDeptName() {
        return departmentName;
    }

    public void setTechnicalTitle(String technicalTitle) {
        this.technicalTitle = technicalTitle;
    }

    public String getDoctorLevel() {
        return technicalTitle;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Returns the hospital name.
     */
    public String getDoctorTitle() {
        return hospitalName;
    }

    /**
     * Joins hospital and department with one space; by Java string concatenation a null part is
     * written as the text "null".
     */
    public String getSubtitle() {
        return hospitalName + " " + departmentName;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getOnlineStatus() {
        return isOnline;
    }

    /**
     * No setter in this class assigns this field.
     */
    public int getArrowState() {
        return arrowState;
    }

    public void setItems(ArrayList<ScheduleEntity> items) {
        this.items = items;
    }

    public List<ScheduleEntity> getSchedules() {
        return items;
    }

    public List<ScheduleEntity> getScheduleList() {
        return items;
    }

    /**
     * A non-static inner class: each slot holds a reference to the offer that created it, so it
     * has to be built through an offer instance, and serializing a slot also serializes that
     * offer.
     */
    public class ScheduleEntity implements Serializable {
        private int weekDay;
        private long scheduleId;
        private String scheduleDate;
        private String startTime;
        private String endTime;
        private int number;
        private int remainNumber;
        private int fee;
        private int consultTotalTime;
        private int isOpen;
        private int isRemind;
        private int originalFee;
        private int isPay;
        private int isActivity;
        private String activityPicUrl;
        private long activityId;

        public void setWeekDay(int weekDay) {
            this.weekDay = weekDay;
        }

        public int getWeekDay() {
            return weekDay;
        }

        public void setScheduleId(long scheduleId) {
            this.scheduleId = scheduleId;
        }

        public long getScheduleId() {
            return scheduleId;
        }

        public void setScheduleDate(String scheduleDate) {
            this.scheduleDate = scheduleDate;
        }

        public String getDateText() {
            return scheduleDate;
        }

        /**
         * Reads the date text with the yyyy-MM-dd pattern through parse below, so text that
         * doesn't parse gives the current moment instead of an exception.
         */
        public Date getDate() {
            return parse(scheduleDate, "yyyy-MM-dd");
        }

        /** The start of the slot in milliseconds. */
        public long getTimestamp() {
            // Joins date and start time with a space to fit yyyy-MM-dd HH:mm; a start of "09:30"
            // gives that day at 9:30 in the device's default time zone, and a parse failure gives
            // the current time's milliseconds.
            return parse(scheduleDate + " " + startTime, "yyyy-MM-dd HH:mm").getTime();
        }

        /**
         * Builds a new SimpleDateFormat on each call, so no formatter is shared, since that class
         * isn't thread-safe; a ParseException becomes new Date(), so callers get a Date instead of
         * the exception.
         */
        private Date parse(String text, String pattern) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException e) {
                return new Date();
            }
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getCount() {
            return number;
        }

        public void setRemainNumber(int remainNumber) {
            this.remainNumber = remainNumber;
        }

        /**
         * Returns the same remaining count as getRemainCount.
         */
        public int getRemindCount() {
            return remainNumber;
        }

        public int getRemainCount() {
            return remainNumber;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        /**
         * Returns fee as stored, with no unit conversion; originalFee is read separately through
         * getOriginalPrice.
         */
        public int getPrice() {
            return fee;
        }

        public void setOriginalFee(int originalFee) {
            this.originalFee = originalFee;
        }

        public int getOriginalPrice() {
            return originalFee;
        }

        public void setConsultTotalTime(int consultTotalTime) {
            this.consultTotalTime = consultTotalTime;
        }

        public int getDuration() {
            return consultTotalTime;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        /**
         * getAvailable and getConsultStatus both return isOpen.
         */
        public int getAvailable() {
            return isOpen;
        }

        public int getConsultStatus() {
            return isOpen;
        }

        public void setIsRemind(int isRemind) {
            this.isRemind = isRemind;
        }

        /**
         * getRemindFlag and getRemindStatus both return isRemind, which is separate from the
         * remaining count behind getRemindCount.
         */
        public int getRemindFlag() {
            return isRemind;
        }

        public int getRemindStatus() {
            return isRemind;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        /**
         * getChargeFlag and getPayFlag both return isPay.
         */
        public int getChargeFlag() {
            return isPay;
        }

        public int getPayFlag() {
            return isPay;
        }

        public void setIsActivity(int isActivity) {
            this.isActivity = isActivity;
        }

        /**
         * getIconFlag and getDiscountStatus both return isActivity; the matching picture comes
         * from getIconUrl.
         */
        public int getIconFlag() {
            return isActivity;
        }

        public int getDiscountStatus() {
            return isActivity;
        }

        public void setActivityPicUrl(String activityPicUrl) {
            this.activityPicUrl = activityPicUrl;
        }

        public String getIconUrl() {
            return activityPicUrl;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public long getActivityId() {
            return activityId;
        }
    }
}
