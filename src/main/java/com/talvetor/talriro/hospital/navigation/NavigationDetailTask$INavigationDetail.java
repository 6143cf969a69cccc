/*
 * Callback that NavigationDetailTask invokes with a non-null list of loaded details.
 */
package com.talvetor.talriro.hospital.navigation;

import java.util.List;

public abstract interface NavigationDetailTask$INavigationDetail
{
  public abstract void onDetailsLoaded(List<NavigationDetail> details);
}
