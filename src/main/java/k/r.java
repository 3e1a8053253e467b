package k;

/** A piece of a buffer (okio's Segment): bytes a[b..c), shared d, next f and previous g in a circular list. */
public class r {
    public byte[] a;
    public int b;
    public int c;
    public boolean d;
    public r f;
    public r g;

    public r(byte[] data, int pos, int limit) {
        a = data;
        b = pos;
        c = limit;
    }

    /** Inserts segment right after this one in the list and returns it. */
    public r b(r segment) {
        segment.g = this;
        segment.f = f;
        f.g = segment;
        f = segment;
        return segment;
    }
}
