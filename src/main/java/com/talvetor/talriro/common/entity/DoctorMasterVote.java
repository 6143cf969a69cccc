/*
 * Serializable holder of a final ExpertLabel list that starts empty and is never reassigned.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorMasterVote implements Serializable{

	private static final long serialVersionUID = 8925625452659736652L;

	private final List<ExpertLabel> labels = new ArrayList<ExpertLabel>();
}
