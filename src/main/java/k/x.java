/*
 * Holds an offset-and-count bounds check and a plain equality loop over two byte ranges.
 */
package k;

/** Range checks and comparisons for the byte strings and buffers (okio's Util). */
public class x {
    /** Throws when [offset, offset + count) does not fit in size. */
    public static void b(long size, long offset, long count) {
        // (offset | count) < 0 catches either negative value at once. size - offset < count avoids
        // overflow: offset 1 with count Long.MAX_VALUE would wrap a sum negative, yet this test
        // still throws.
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }

    public static boolean a(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) return false;
        }
        return true;
    }
}
