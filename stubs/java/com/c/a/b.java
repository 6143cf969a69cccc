// Stand-in for the obfuscated polygon library's point (com.c.a.b).
package com.c.a;

public class b {
    public final float a;
    public final float b;

    public b(float x, float y) {
        a = x;
        b = y;
    }
}
