// Stand-in for the app's fork of apmem FlowLayout: its obfuscated "has more" listener
// (org.apmem.tools.layouts.a), told when the children need more lines than the maximum.
package org.apmem.tools.layouts;

public interface a {
    void a();
}
