/*
 * Serializable holder pairing a string id with a name.
 */
package com.talvetor.talriro.intelligent;

import java.io.Serializable;

public class BodyPart implements Serializable{

	public String id;
	public String name;
}
