/*
 * Empty abstract base class with no members.
 */
package com.talvetor.subject;

public abstract class Manager {
}
