/*
 * Checks t built over a three-segment e_2 against h_2 values of the same text, byte by byte,
 * through equality, hashing, range comparisons and copying. It also checks that out-of-range
 * access and x.b's bad ranges throw.
 */
package k;

import static org.junit.Assert.*;

import org.junit.Test;

public class SegmentedByteStringTest {
    private static h_2 b(String s) { return new h_2(s.getBytes()); }

    /**
     * '#' marks where a segment starts and '~' where it ends, so the three parts give "hel", "lo
     * wo" and "rld!", 12 bytes in all. The nonzero starts and trailing bytes catch code that
     * ignores a segment's b or c.
     */
    private static e_2 buf() {
        e_2 b = new e_2();
        for (String p : new String[] {"hel", "#lo wo~", "##rld!~~"}) {
            int i = p.lastIndexOf('#') + 1, e = p.indexOf('~');
            r s = new r(p.getBytes(), i, e < 0 ? p.length() : e);
            if (b.n == null) b.n = s.f = s.g = s; else b.n.g.b(s);
            b.o += s.c - s.b;
        }
        return b;
    }

    /** A k.t over several segments behaves as the contiguous bytes. */
    @Test public void segmentsActAsOneString() {
        t s = new t(buf(), 12);
        h_2 h = b("hello world!");
        for (int i = 0; i < 12; i++) assertEquals(h.h(i), s.h(i));
        assertTrue(s.equals(h) && h.equals(s));
        assertFalse(s.equals(b("hello world?")) || b("hello world?").equals(s));
        assertEquals(h.hashCode(), s.hashCode());
        assertEquals(b("hello worl"), new t(buf(), 10));
        // The true cases cross the segment joins at 3 and 8; the false cases are a changed last
        // byte, a negative offset, and 10 + 3 running past 12.
        assertTrue(s.k(4, b("o w"), 0, 3) && s.k(1, b("xello wor"), 1, 8) && s.k(0, h, 0, 12));
        assertFalse(s.k(1, b("ello woX"), 0, 8) || s.k(-1, h, 0, 2) || s.k(10, h, 0, 3));
        byte[] a = "-lo wor-".getBytes();
        assertTrue(s.l(3, a, 1, 5) && s.l(3, a, 1, 6));
        // From offset 3, "-lo wor-" matches for 5 and 6 bytes. Seven bytes differ at the final
        // '-', 2 + 7 overruns the 8-byte array, and 8 + 5 overruns 12.
        assertFalse(s.l(3, a, 1, 7) || s.l(3, a, 2, 7) || s.l(-1, a, 0, 1) || s.l(8, a, 0, 5));
        assertArrayEquals(h.data, s.q());
        e_2 out = new e_2();
        s.s(out);
        assertEquals(12, out.o);
        assertEquals(h, new t(out, 12));
    }

    /** Rules: h(i) out of range and x.b range checks throw. */
    @Test public void rangeChecks() {
        t s = new t(buf(), 12);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> s.h(12));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> s.h(-1));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new t(buf(), 13));
        x.b(10, 0, 10);
        x.b(10, 10, 0);
        // Exact fits pass above; here 5 + 6 > 10, a negative offset, offset 11, a negative count
        // and a count of Long.MAX_VALUE each throw.
        for (long[] c : new long[][] {{10, 5, 6}, {10, -1, 1}, {10, 11, 0}, {10, 1, -1}, {10, 1, Long.MAX_VALUE}})
            assertThrows(ArrayIndexOutOfBoundsException.class, () -> x.b(c[0], c[1], c[2]));
    }
}
