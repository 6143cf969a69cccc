/*
 * Serializable type with no fields of its own, used as the element type of label lists.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class ExpertLabel implements Serializable {

  private static final long serialVersionUID = -606448521919005855L;

}
