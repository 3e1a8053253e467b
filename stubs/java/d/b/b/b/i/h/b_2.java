// Stand-in for an array-backed immutable list (obfuscated d.b.b.b.i.h.b_2); r is the empty one.
package d.b.b.b.i.h;

public class b_2 extends s {
    public static s r = new b_2(new Object[0]);

    private final Object[] items;

    public b_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
