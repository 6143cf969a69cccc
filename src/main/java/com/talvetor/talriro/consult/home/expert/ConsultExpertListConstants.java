/*
 * Empty holder class for expert list constants; it declares no members.
 */
package com.talvetor.talriro.consult.home.expert;

public class ConsultExpertListConstants
{
}
