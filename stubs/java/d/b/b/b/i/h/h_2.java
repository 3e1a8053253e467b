// Stand-in for an unmodifiable list iterator (obfuscated d.b.b.b.i.h.h_2): an iterator over a list.
package d.b.b.b.i.h;

import java.util.List;

public class h_2 extends q {
    public h_2(List<?> list) {
        super(list);
    }
}
