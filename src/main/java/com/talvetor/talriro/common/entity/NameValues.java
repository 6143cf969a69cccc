/*
 * Extends NameValuePair but declares its own private name and value and overrides every accessor
 * to use them, so the inherited fields stay null. It adds label and note, both of which start as
 * empty strings.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class NameValues extends NameValuePair implements Serializable {

  private static final long serialVersionUID = -1262525219765677058L;
  private String name;
  private String value;
  private String label = "";
  private String note = "";

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    // Prints the same NameValuePair prefix as the parent and leaves out label and note.
    return "NameValuePair [name=" + name + ", value=" + value + "]";
  }
  
  public String getLabel() {
	return label;
}

public void setLabel(String label) {
	this.label = label;
}

public String getNote() {
	return note;
}

public void setNote(String note) {
	this.note = note;
}

}
