// Stand-in for the obfuscated image loader's stream helper (com.a.a.p): copies a stream.
package com.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class p {
    public static void a(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.flush();
    }
}
