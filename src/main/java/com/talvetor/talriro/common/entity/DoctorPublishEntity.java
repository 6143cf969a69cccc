/*
 * Serializable holder of a final list of publish item strings that starts empty;
 * DoctorTrendsEntity extends it.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorPublishEntity implements Serializable{

	private static final long serialVersionUID = 5419746611491505386L;

	private final List<String> publishItems = new ArrayList<String>();
}
