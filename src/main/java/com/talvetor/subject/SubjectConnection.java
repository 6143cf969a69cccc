/*
 * Empty marker interface implemented by EChatConnection.
 */
package com.talvetor.subject;

public interface SubjectConnection {
}
