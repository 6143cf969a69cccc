/*
 * Wraps one JSON command string, stored as given without parsing.
 */
package com.tb.base.enumeration.eventbus.ghw;

public class EBOption
{
    public EBOption(String strJsonCmd) {
        jsonCmd = strJsonCmd;
    }
    public String jsonCmd;
}
