/*
 * Holds only data: h_2.s and the tests link segments from n and add each segment's length to o.
 */
package k;

/** A buffer of bytes (okio's Buffer): a circular list of segments from the head n, holding o bytes. */
public class e_2 {
    public r n;
    public long o;
}
