/*
 * Serializable question: its text, its answers, and the index of the chosen answer. Each answer
 * either is final or names the next question's id.
 */
package com.talvetor.talriro.intelligent;

import java.io.Serializable;
import java.util.List;

public class DiagnoseQuestionEntity implements Serializable{

	public long id;
	public String text;
	public List<DiagnoseAnswerEntity> answers;
	public int selectedIndex;
	
	
	public static class DiagnoseAnswerEntity implements Serializable{
		public long id;
		public String text;
		public long nextQuestionId;
		public boolean isFinal;
	}
	
	
}
