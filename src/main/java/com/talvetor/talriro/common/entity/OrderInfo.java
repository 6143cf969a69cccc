/*
 * Carries the data for one order: department, fee, clinic type, hospital, expert, age and sex
 * limits, visit date and time, an order number, and three lists holding time sections,
 * required-field configurations and memo strings. TimeSection, RequiredConfig and RequiredEntry
 * are non-static inner classes, so each instance is tied to an enclosing OrderInfo. A
 * RequiredConfig owns a list of RequiredEntry objects, and each RequiredEntry owns a list of
 * NameValuePair objects that it searches by name. describeVisit builds a display string from
 * visitDate and visitTime, and uses FormatUtils for the weekday.
 */
package com.talvetor.talriro.common.entity;

import com.talvetor.talriro.common.utils.FormatUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderInfo implements Serializable {
    /**
     * The serialization id is fixed so that changing it is a deliberate step; streams written
     * under a different value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5847370289249899029L;
    private String hospDeptId;

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    private String deptName;
    private int clinicFee;
    private String clinicTypeId;
    private String clinicTypeName;
    private String hospId;
    private String hospName;
    private String expertId;
    private String expertName;
    private int ageLowerLimit;
    private int ageTopLimit;
    private int sexLimit;
    private String visitDate;
    private String visitTime;
    private boolean hasEscort;
    private int orderNumber;
    /**
     * The three lists start empty rather than null. Their setters store the given list itself, not
     * a copy, so the caller and this object share it, and a setter given null makes the matching
     * getter return null.
     */
    private List<TimeSection> timeSections = new ArrayList<TimeSection>();
    private List<RequiredConfig> requiredConfigs = new ArrayList<RequiredConfig>();
    private List<String> memos = new ArrayList<String>();

    public String getHospDeptId() {
        return hospDeptId;
    }

    public void setHospDeptId(String hospDeptId) {
        this.hospDeptId = hospDeptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getClinicFee() {
        return clinicFee;
    }

    public void setClinicFee(int clinicFee) {
        this.clinicFee = clinicFee;
    }

    public void setClinicTypeId(String clinicTypeId) {
        this.clinicTypeId = clinicTypeId;
    }

    public String getClinicTypeName() {
        return clinicTypeName;
    }

    public void setClinicTypeName(String clinicTypeName) {
        this.clinicTypeName = clinicTypeName;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public int getAgeLowerLimit() {
        return ageLowerLimit;
    }

    public void setAgeLowerLimit(int ageLowerLimit) {
        this.ageLowerLimit = ageLowerLimit;
    }

    public int getAgeTopLimit() {
        return ageTopLimit;
    }

    public void setAgeTopLimit(int ageTopLimit) {
        this.ageTopLimit = ageTopLimit;
    }

    public int getSexLimit() {
        return sexLimit;
    }

    public void setSexLimit(int sexLimit) {
        this.sexLimit = sexLimit;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public boolean getHasEscort() {
        return hasEscort;
    }

    public void setHasEscort(boolean hasEscort) {
        this.hasEscort = hasEscort;
    }

    public List<TimeSection> getTimeSections() {
        return timeSections;
    }

    public void setTimeSections(List<TimeSection> timeSections) {
        this.timeSections = timeSections;
    }

    public List<RequiredConfig> getRequiredConfigs() {
        return requiredConfigs;
    }

    public void setRequiredConfigs(List<RequiredConfig> requiredConfigs) {
        this.requiredConfigs = requiredConfigs;
    }

    public void setMemos(List<String> memos) { this.memos = memos; }

    public List<String> getMemos() {return memos;}

    @Override
    public String toString() {
        return "OrderInfo [hospDeptId=" + hospDeptId + ", deptName="
                + deptName + ", clinicFee=" + clinicFee + ", clinicTypeId="
                + clinicTypeId + ", clinicTypeName=" + clinicTypeName
                + ", hospId=" + hospId + ", hospName=" + hospName
                + ", expertId=" + expertId + ", expertName=" + expertName
                + ", ageLowerLimit=" + ageLowerLimit + ", ageTopLimit="
                + ageTopLimit + ", sexLimit=" + sexLimit + ", visitDate="
                + visitDate + ", visiteTime=" + visitTime + ", hasEscort="
                + hasEscort + ", timeSections=" + timeSections
                + ", requiredConfigs=" + requiredConfigs + "]";
    }

    /**
     * 获取就诊信息描述
     *
     * @return
     */
    public String describeVisit() {
        // The result starts empty and is replaced only after every step below succeeds, so any
        // exception leaves the empty string as the return value.
        String description = "";
        try {

            // The parse exists only to get a Date for the weekday. The printed digits are cut from
            // the string by position, which assumes the exact yyyy-MM-dd layout: characters 0-3
            // are the year, 5-6 the month and 8-9 the day. A null or unparsable visitDate, or one
            // shorter than ten characters, throws here or at a substring call, and the exception
            // is caught.
            Date day = new SimpleDateFormat("yyyy-MM-dd").parse(visitDate);
            StringBuffer sb = new StringBuffer();
            sb.append(visitDate.substring(0, 4)).append("年");
            sb.append(visitDate.substring(5, 7)).append("月");
            sb.append(visitDate.substring(8, 10)).append("日");
            // For a visitDate laid out as yyyy-MM-dd and a visitTime T, the result is the year
            // followed by 年, the month followed by 月, the day followed by 日, a space, the weekday
            // text from FormatUtils.getWeekday, another space, and then T. If visitTime is null,
            // the text null is appended.
            sb.append(" ").append(FormatUtils.getWeekday(day));
            sb.append(" ").append(visitTime);
            description = sb.toString();
        } catch (Exception e) {
        }
        return description;
    }

    /**
     * 时间段
     *
     */
    public class TimeSection implements Serializable {
        private static final long serialVersionUID = -7491119164891971117L;
        private String timeId;
        private int availableNumber;
        private String timeSectionString;

        public String getTimeId() {
            return timeId;
        }

        public void setTimeId(String timeId) {
            this.timeId = timeId;
        }

        public void setAvailableNumber(int availableNumber) {
            this.availableNumber = availableNumber;
        }

        public String getTimeSectionString() {
            return timeSectionString;
        }

        public void setTimeSectionString(String timeSectionString) {
            this.timeSectionString = timeSectionString;
        }

        @Override
        public String toString() {
            return "TimeSection [timeId=" + timeId + ", availableNumber="
                    + availableNumber + ", timeSectionString="
                    + timeSectionString + "]";
        }

    }

    /**
     * RequiredConfig
     *
     */
    public class RequiredConfig implements Serializable {
        private static final long serialVersionUID = -2150481111866223655L;
        private String visitTypeId;
        private String visitTypeName;
        private boolean enabled;
        private List<RequiredEntry> requiredEntries;

        public RequiredConfig() {
            // The entry list is created here so that getRequiredEntries returns an empty, non-null
            // list until setRequiredEntries replaces it. That setter stores the given reference
            // without copying it.
            enabled = false;
            requiredEntries = new ArrayList<RequiredEntry>();
        }

        public String getVisitTypeId() {
            return visitTypeId;
        }

        public void setVisitTypeId(String visitTypeId) {
            this.visitTypeId = visitTypeId;
        }

        public String getVisitTypeName() {
            return visitTypeName;
        }

        public void setVisitTypeName(String visitTypeName) {
            this.visitTypeName = visitTypeName;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }

        public List<RequiredEntry> getRequiredEntries() {
            return requiredEntries;
        }

        public void setRequiredEntries(List<RequiredEntry> requiredEntries) {
            this.requiredEntries = requiredEntries;
        }

        @Override
        public String toString() {
            return "RequiredConfig [visiteTypeId=" + visitTypeId
                    + ", visiteTypeName=" + visitTypeName
                    + ", requiredEntries=" + requiredEntries + "]";
        }

    }

    /**
     * RequiredEntry
     *
     */
    public class RequiredEntry implements Serializable {
        private static final long serialVersionUID = -6766792777223220215L;
        private String name;
        private String memo;
        private int type;
        private String validator;
        private boolean required;
        private List<NameValuePair> nameValues;

        public RequiredEntry() {
            // The list is created when the entry is constructed, so getNameValues, getNames and
            // findNameValue work on an empty list instead of failing on null.
            nameValues = new ArrayList<NameValuePair>();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getValidator() {
            return validator;
        }

        public void setValidator(String validator) {
            this.validator = validator;
        }

        public List<NameValuePair> getNameValues() {
            return nameValues;
        }

        /**
         * Returns a new list holding each pair's name in stored order, with duplicates kept.
         * Changing the returned list does not affect nameValues.
         */
        public List<String> getNames() {
            List<String> list = new ArrayList<String>();
            for (NameValuePair p : nameValues) {
                list.add(p.getName());
            }

            return list;
        }

        public void setNameValues(List<? extends NameValuePair> nameValues) {
            // The method recreates the list if it was nulled, then replaces its contents with the
            // argument's elements, so later changes to the caller's list are not seen here.
            // Because clear runs before addAll, the argument must not be this entry's own list
            // from getNameValues, or the list ends up empty. A null argument throws
            // NullPointerException after the clear has already run.
            if (this.nameValues == null) {
                this.nameValues = new ArrayList<NameValuePair>();
            }

            this.nameValues.clear();
            this.nameValues.addAll(nameValues);
        }

        /**
         * @Description: 根据名字获取值
         * @param name
         * @return String
         */
        public String getValue(String name) {
            // Returns null both when no pair has the name and when the matching pair's value is
            // null. Callers cannot tell these two cases apart through this method.
            NameValuePair value = findNameValue(name);
            return value != null ? value.getValue() : null;
        }

        /**
         * @Description:根据名字获取条目
         * @param name
         * @return NameValuePair
         */
        public NameValuePair findNameValue(String name) {
            NameValuePair value = null;
            // A linear scan returns the first pair whose name equals the argument, so when names
            // are duplicated the later pairs are never found. Each stored pair's name is the
            // receiver of equals, so it must be non-null. A null argument matches nothing.
            for (NameValuePair v : nameValues) {
                if (v.getName().equals(name)) {
                    value = v;
                    break;
                }
            }

            return value;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "RequiredEntry [name=" + name + ", memo=" + memo + ", type="
                    + type + ", validator=" + validator + ", nameValues="
                    + nameValues + "]";
        }

        public boolean getRequired() {
            return required;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }
    }

}
