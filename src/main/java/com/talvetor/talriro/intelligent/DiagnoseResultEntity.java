/*
 * Serializable result of one diagnosis, a plain holder with public fields for diseases, related
 * consults, recommended doctors, overall advice text and hospital departments.
 */
package com.talvetor.talriro.intelligent;

import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.search.RelativeConsultEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiagnoseResultEntity implements Serializable{
	public List<DiseaseEntity> diseases; //相关疾病
	public List<RelativeConsultEntity> relativeConsults; //相关咨询
	public List<DoctorBriefEntity> doctors; //推荐
	public String diagnosis;//总体检查建议 
	public ArrayList<HospDep> hospDeps;
	
	}
