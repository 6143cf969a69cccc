/*
 * Mutable holder for a consultation's detail: content and time strings, status, rating, remark,
 * two counts and a list of history messages.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

import java.util.ArrayList;

public class ConsultDetailEntity {

	private String content;
	
	private String time;
	
	private int status;
	
	private int rating;
	
	private String remark; 

    /**
     * Null until setMessages is called; addMessages needs it set first.
     */
    private ArrayList<BeforeConsultHistoryMessage> messages;
    
    private int count;
    
    private int totalCount;
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<BeforeConsultHistoryMessage> getMessages() {
		return messages;
	}

	public void setMessages(ArrayList<BeforeConsultHistoryMessage> messages) {
		this.messages = messages;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Appends in order and keeps duplicates; throws NullPointerException if setMessages was never
	 * called or if the argument is null. The list passed to setMessages is the one modified, so
	 * its caller sees the added entries.
	 */
	public void addMessages(ArrayList<BeforeConsultHistoryMessage> messages){
		 	 
		 this.messages.addAll(messages);	
		 
	 }

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	

}
