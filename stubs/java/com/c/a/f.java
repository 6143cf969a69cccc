// Stand-in for the obfuscated polygon library's builder (com.c.a.f): collects vertices in order.
package com.c.a;

import java.util.ArrayList;
import java.util.List;

public class f {
    private final List<b> vertices = new ArrayList<b>();

    public f a(b point) {
        vertices.add(point);
        return this;
    }

    public c a() {
        return new c(vertices.toArray(new b[0]));
    }
}
