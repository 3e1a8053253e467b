/*
 * Closeable type declaring K, which takes an e_2 sink and a byte count, and c; its close declares
 * no checked exception.
 */
package k;

import java.io.Closeable;

public interface v extends Closeable {

    long K(e_2 sink, long byteCount);

    w c();

    @Override void close();
}
