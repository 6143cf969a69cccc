// Stand-in for the obfuscated polygon library's polygon (com.c.a.c): a(point) tells whether the
// point lies inside, by the even-odd ray-crossing rule.
package com.c.a;

public class c {
    private final b[] v;

    c(b[] vertices) {
        v = vertices;
    }

    public static f a() {
        return new f();
    }

    public boolean a(b p) {
        boolean inside = false;
        for (int i = 0, j = v.length - 1; i < v.length; j = i++) {
            if ((v[i].b > p.b) != (v[j].b > p.b)
                    && p.a < (v[j].a - v[i].a) * (p.b - v[i].b) / (v[j].b - v[i].b) + v[i].a) {
                inside = !inside;
            }
        }
        return inside;
    }
}
