// Stand-in for an unmodifiable iterator (obfuscated d.b.b.b.i.h.q): walks a list, no removal.
package d.b.b.b.i.h;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class q implements Iterator<Object> {
    private final List<?> list;
    private int next;

    public q(List<?> list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return next < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(next++);
    }
}
