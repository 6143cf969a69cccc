/*
 * Holds the fields of one expert consultation history entry as plain get/set properties with no
 * logic of their own.
 */
package com.talvetor.talriro.consult.after.followupvisit;

public class ExpertConsultHistory
{
  private String content;
  private int count;
  private String date;
  private String reply;
  private String remark;
  private int state;
  private int total;
  private String title;

  public int getCount()
  {
    return this.count;
  }

  public String getReply()
  {
    return this.reply;
  }

  public void setReply(String reply)
  {
    this.reply = reply;
  }

  /**
   * state and title have setters but no getters in this class.
   */
  public void setState(int state)
  {
    this.state = state;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public int getTotal()
  {
    return this.total;
  }

  public void setTotal(int total)
  {
    this.total = total;
  }

  public String getContent()
  {
    return this.content;
  }

  public void setContent(String content)
  {
    this.content = content;
  }

  public String getDate()
  {
    return this.date;
  }

  public void setDate(String date)
  {
    this.date = date;
  }

  public String getRemark()
  {
    return this.remark;
  }

  public void setRemark(String remark)
  {
    this.remark = remark;
  }
}
