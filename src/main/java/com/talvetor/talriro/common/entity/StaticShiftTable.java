/*
 * A plain serializable record of one shift with public fields, plus a lookup that turns the
 * numeric period into a display label.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class StaticShiftTable implements Serializable {

    private static final long serialVersionUID = 6779069392126792986L;
    public String   name;
    public String   title;
	public double 	fee;
	public int 		period;
	public int 		maxCount;
	public String   doctorName;
	public String   shiftCaseId;
	public String   clinicType;
	public String   clinicDate;
	public int      clinicDateDesc;
	public int      weekDay;
	public double   price;
	public long     slotId;

	/** The period's name, as getPeriodName gives it. */
	public String getTimeSlot() {
		return getPeriodName();
	}


	public String getPeriodName(){
	    String res="";
        // Periods 1 to 4 map to fixed Chinese labels. Any other value, including the default 0,
        // leaves the result as the empty string.
        switch (period){
            case 1:
                res="上午";
                break;
            case 2:
                res="下午";
                break;
            case 3:
                res="夜晚";
                break;
            case 4:
                res="全天";
                break;
        }
        return res;
    }
}
