// Stand-in for the ObjectWrapper (obfuscated d.b.b.b.g.b_2): wraps a value for the ads settings manager.
package d.b.b.b.g;

public class b_2<T> {
    /**
     * The value is dropped here, while ObjectWrapper keeps it so it can be unwrapped.
     */
    public b_2(T value) {
    }
}
