/*
 * One disease search hit, filled from JSON by RelativeDiseaseResponse.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

public class RelativeDiseaseEntity implements Serializable {
	public String diseaseId;

	public String diseaseName;

	public String url;
}
