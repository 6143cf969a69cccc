/*
 * Serializable pair of name and value strings, with getters, setters and a toString that shows
 * both.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class NameValuePair implements Serializable {

  private static final long serialVersionUID = 6789984789425536520L;
  private String name;
  private String value;

  /**
   * Leaves name and value null until the setters run.
   */
  public NameValuePair() {
    super();
  }

  public NameValuePair(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    // A null field prints as the text null.
    return "NameValuePair [name=" + name + ", value=" + value + "]";
  }

}
