/*
 * Declares an entity type that has no fields or methods.
 */
package com.talvetor.talriro.consult.after.followupvisit;

public class AfterConsultDetailEntity {
}
