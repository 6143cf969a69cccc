/*
 * Holds the address string as given; toString returns it unchanged.
 */
package com.talvetor.echat.ss.common.item;

/** An IM address "node/resource". */
public class JID {
    private final String jid;

    public JID(String jid) {
        this.jid = jid;
    }

    @Override
    public String toString() {
        return jid;
    }
}
