/*
 * Serializable record of a department name and the number of experts in it, with getters only. The
 * explicit serialVersionUID keeps serialized forms matching while the fields stay the same.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

public class SearchDoctDeptResEntity implements Serializable {
 
	
	private static final long serialVersionUID = 6018617317834949727L;
	/**
	 * 科室名称
	 */
	private String name;
	
	/**
	 * 该科室下面的专家人数
	 */
	private int doctorCount;
 
 

	public String getName() {
		return name;
	}

 

	public int getDoctorCount() {
		return doctorCount;
	}



}
