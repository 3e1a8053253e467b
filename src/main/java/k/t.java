/*
 * Presents bytes already held in an e_2 buffer's segments as one h_2 byte string without copying
 * them. The constructor walks the buffer's segment list from buffer.n along f and keeps each
 * segment's array in s. It also fills the two-part directory t with each segment's end offset and
 * start index. t(pos) finds the segment holding a byte by binary search over those end offsets,
 * and h, k, l, q and s walk the segments in order. Most other operations first flatten the data
 * through u() and delegate to the resulting h_2.
 */
package k;

import java.util.Arrays;

/**
 * A byte string whose data stays split across the segments it was read from.
 *
 * <p>The directory {@code t} holds the cumulative end offset of each segment, followed by the
 * position at which the data of each segment starts.
 */
public final class t extends h_2 {
    /**
     * One array per segment, in read order; only the slice that the directory t describes belongs
     * to this string.
     */
    public final transient byte[][] s;
    /**
     * Example: with three segments and end offsets {3, 8, 10}, segment 1 holds string bytes 3 to
     * 7, and those bytes begin at index t[4] of s[1].
     */
    public final transient int[] t;

    /**
     * The first loop only counts segments so that both arrays can be sized. The second loop fills
     * them, and both loops stop once byteCount bytes are covered.
     */
    public t(e_2 buffer, int byteCount) {
        super(null);

        // Copy the segment data and construct a parallel directory of offsets.
        x.b(buffer.o, 0, byteCount);
        int offset = 0;
        int segmentCount = 0;
        for (r segment = buffer.n; offset < byteCount; segment = segment.f) {
            // An empty segment would give two equal end offsets, which t(pos) cannot tell apart.
            if (segment.c == segment.b) {
                throw new AssertionError("s.limit == s.pos"); // Empty segment.
            }
            segmentCount++;
            offset += segment.c - segment.b;
        }
        s = new byte[segmentCount][];
        t = new int[segmentCount * 2];
        offset = 0;
        int segmentIndex = 0;
        for (r segment = buffer.n; offset < byteCount; segment = segment.f) {
            s[segmentIndex] = segment.a;
            offset += segment.c - segment.b;
            // Despite sharing more bytes, only report having up to byteCount.
            t[segmentIndex] = offset > byteCount ? byteCount : offset;
            t[segmentIndex + s.length] = segment.b;
            segment.d = true;
            segmentIndex++;
        }
    }

    @Override public String b() {
        return u().b();
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        return o instanceof h_2
                && ((h_2) o).n() == n()
                && k(0, (h_2) o, 0, n());
    }

    @Override public byte h(int pos) {
        x.b(t[s.length - 1], pos, 1);
        // Example with ends {3, 8, 10}: pos 5 is in segment 1, segmentOffset is 3, and the byte is
        // read from s[1][2 + t[4]].
        int segment = t(pos);
        int segmentOffset = segment == 0 ? 0 : t[segment - 1];
        int segmentPos = t[segment + s.length];
        return s[segment][pos - segmentOffset + segmentPos];
    }

    @Override public int hashCode() {
        // A cached value of 0 counts as not yet computed, so a hash that really is 0 is recomputed
        // on every call.
        int result = o;
        if (result != 0) return result;

        result = 1;
        int segmentOffset = 0;
        for (int index = 0, segmentCount = s.length; index < segmentCount; index++) {
            byte[] segment = s[index];
            int segmentPos = t[segmentCount + index];
            int segmentLimit = t[index];
            int segmentSize = segmentLimit - segmentOffset;
            segmentOffset = segmentLimit;

            for (int i = segmentPos, limit = segmentPos + segmentSize; i < limit; i++) {
                // This is the same 31 * h + b recurrence, starting from 1, that
                // Arrays.hashCode(byte[]) applies to the flattened bytes.
                result = 31 * result + segment[i];
            }
        }
        o = result;
        return result;
    }

    @Override public String i() {
        return u().i();
    }

    @Override public boolean k(int offset, h_2 other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > n() - byteCount) {
            return false;
        }

        // A range that passes the bounds check is compared one segment chunk at a time. When
        // offset equals n(), byteCount is 0 and the loop is skipped, even though t(offset) then
        // returns s.length.
        int segment = t(offset);
        while (byteCount > 0) {
            int segmentOffset = (segment == 0) ? 0 : t[segment - 1];
            // This expression reduces to t[segment] - offset, the number of bytes left in the
            // current segment. Example with ends {3, 8, 10}: offset 5 and byteCount 4 take a step
            // of 3 in segment 1, then a step of 1 in segment 2.
            int stepSize = Math.min(byteCount,
                    segmentOffset + (t[segment] - segmentOffset) - offset);
            int segmentPos = t[s.length + segment] + (offset - segmentOffset);

            if (!other.l(otherOffset, s[segment], segmentPos, stepSize)) {
                return false;
            }

            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            segment++;
        }

        return true;
    }

    @Override public boolean l(int offset, byte[] other, int otherOffset, int byteCount) {
        // Unlike in k, the slice of other is range-checked here too, before any chunk is passed to
        // x.a.
        if (offset < 0 || offset > n() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }

        int segment = t(offset);
        while (byteCount > 0) {
            int segmentOffset = (segment == 0) ? 0 : t[segment - 1];
            int stepSize = Math.min(byteCount,
                    segmentOffset + (t[segment] - segmentOffset) - offset);
            int segmentPos = t[s.length + segment] + (offset - segmentOffset);

            if (!x.a(s[segment], segmentPos, other, otherOffset, stepSize)) {
                return false;
            }

            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            segment++;
        }

        return true;
    }

    @Override public h_2 m() {
        return u().m();
    }

    @Override public int n() {
        // The last end offset equals the byteCount given to the constructor.
        return t[s.length - 1];
    }

    @Override public h_2 o(int beginIndex, int endIndex) {
        return u().o(beginIndex, endIndex);
    }

    @Override public h_2 p() {
        return u().p();
    }

    @Override public byte[] q() {
        byte[] result = new byte[t[s.length - 1]];
        int segmentOffset = 0;
        for (int index = 0, segmentCount = s.length; index < segmentCount; index++) {
            int segmentPos = t[segmentCount + index];
            int segmentLimit = t[index];
            int segmentSize = segmentLimit - segmentOffset;
            // Each segment's slice lands at its cumulative start. With ends {3, 8, 10}, the slices
            // go to result[0..3), result[3..8) and result[8..10).
            System.arraycopy(s[index], segmentPos, result, segmentOffset, segmentSize);
            segmentOffset = segmentLimit;
        }
        return result;
    }

    @Override public String r() {
        return u().r();
    }

    @Override public void s(e_2 buffer) {
        int segmentOffset = 0;
        for (int index = 0, segmentCount = s.length; index < segmentCount; index++) {
            int segmentPos = t[segmentCount + index];
            int segmentLimit = t[index];
            int segmentSize = segmentLimit - segmentOffset;
            segmentOffset = segmentLimit; // For the next pass.

            // Each new r wraps s[index] from the original start position and is limited to this
            // string's share of that segment.
            r segment = new r(s[index], segmentPos, segmentPos + segmentSize);
            if (buffer.n == null) {
                // The first segment added to an empty buffer forms a one-node ring, with f and g
                // pointing back to itself.
                buffer.n = segment.f = segment.g = segment;
            } else {
                buffer.n.g.b(segment);
            }
        }
        // After the loop, segmentOffset equals n(), the total number of bytes appended.
        buffer.o += segmentOffset;
    }

    public final int t(int pos) {
        // Search for pos + 1 because the directory holds exclusive end offsets.
        int index = Arrays.binarySearch(t, 0, s.length, pos + 1);
        return index >= 0 ? index : ~index;
    }


    @Override public String toString() {
        return u().toString();
    }

    // Return a byte string containing a copy of the data.
    public final h_2 u() {
        // Copies all the segments into one array through q() and wraps it, so the delegating
        // methods work on a flat copy.
        return new h_2(q());
    }

}
