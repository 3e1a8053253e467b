/*
 * Wraps a byte array and offers byte access, slicing, hex and Base64 text, ASCII case changes and
 * range comparisons. Equality and the cached hash depend only on the content. s() appends the
 * bytes to an e_2 buffer as one shared segment.
 */
package k;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/** An immutable string of bytes (okio's ByteString); k.t is the same over a buffer's segments. */
public class h_2 {
    public final byte[] data;
    /** The cached hash; 0 until hashCode() works it out. */
    public int o;

    /**
     * The array is kept as given rather than copied, so the caller must not change it afterwards;
     * q() and o() hand out copies instead.
     */
    public h_2(byte[] data) {
        this.data = data;
    }

    public String b() {
        return Base64.getEncoder().encodeToString(data);
    }

    @Override public boolean equals(Object other) {
        if (other == this) return true;
        return other instanceof h_2
                && ((h_2) other).n() == data.length
                && ((h_2) other).l(0, data, 0, data.length);
    }

    public byte h(int pos) {
        return data[pos];
    }

    @Override public int hashCode() {
        // An array whose hash is 0 is worked out again on every call, since 0 also means not
        // cached yet.
        int result = o;
        return result != 0 ? result : (o = Arrays.hashCode(data));
    }

    public String i() {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            // The mask after the shift drops sign extension: the byte 0xAB (-85) gives digits 10
            // and 11, written "ab".
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    public boolean k(int offset, h_2 other, int otherOffset, int byteCount) {
        return other.l(otherOffset, data, offset, byteCount);
    }

    public boolean l(int offset, byte[] other, int otherOffset, int byteCount) {
        // Written as offset <= length - byteCount so that a large count cannot overflow a sum of
        // offset and count.
        return offset >= 0 && offset <= data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && x.a(data, offset, other, otherOffset, byteCount);
    }

    public h_2 m() {
        // Only bytes 'A' to 'Z' change, so "Ab1" becomes "ab1"; every call returns a new copy,
        // even when nothing changes.
        return shift('A', 'Z', 'a' - 'A');
    }

    public int n() {
        return data.length;
    }

    public h_2 o(int beginIndex, int endIndex) {
        if (beginIndex < 0 || endIndex > data.length || beginIndex > endIndex) {
            throw new IllegalArgumentException("begin=" + beginIndex + " end=" + endIndex + " size=" + data.length);
        }
        return new h_2(Arrays.copyOfRange(data, beginIndex, endIndex));
    }

    public h_2 p() {
        return shift('a', 'z', 'A' - 'a');
    }

    public byte[] q() {
        return data.clone();
    }

    public String r() {
        return new String(data, StandardCharsets.UTF_8);
    }

    /** Appends one segment over this string's bytes (shared, not copied) to the buffer. */
    public void s(e_2 buffer) {
        // The early return keeps empty segments out of the buffer. A first segment points to
        // itself as next and previous, and later ones go in after the head's previous, which is
        // the tail.
        if (data.length == 0) return;
        r segment = new r(data, 0, data.length);
        segment.d = true;
        if (buffer.n == null) {
            buffer.n = segment.f = segment.g = segment;
        } else {
            buffer.n.g.b(segment);
        }
        buffer.o += data.length;
    }

    @Override public String toString() {
        return data.length == 0 ? "[size=0]" : "[hex=" + i() + "]";
    }

    // A copy with the ASCII letters from..to moved by delta (lower or upper case).
    private h_2 shift(char from, char to, int delta) {
        byte[] result = data.clone();
        for (int i = 0; i < result.length; i++) {
            if (result[i] >= from && result[i] <= to) result[i] += delta;
        }
        return new h_2(result);
    }
}
