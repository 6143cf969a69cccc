/*
 * Data holder for one navigation entry with title, description and location; NavigationDetailTask
 * passes lists of these from the server stub to its callback.
 */
package com.talvetor.talriro.hospital.navigation;

public class NavigationDetail
{
  private String title;
  private String description;
  private String location;

  public String getTitle()
  {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getLocation() {
    return this.location;
  }

  public void setLocation(String location) {
    this.location = location;
  }
}
