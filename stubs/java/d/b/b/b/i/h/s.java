// Stand-in for an immutable list (obfuscated d.b.b.b.i.h.s): a read-only List whose iterator is a q.
package d.b.b.b.i.h;

import java.util.AbstractList;
import java.util.Collections;

public abstract class s extends AbstractList<Object> {
    public static h_2 o = new h_2(Collections.emptyList());

    @Override
    public q iterator() {
        return new q(this);
    }
}
