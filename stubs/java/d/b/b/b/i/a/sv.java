// Stand-in for an ads flag (obfuscated d.b.b.b.i.a.sv): holds its fixed value.
package d.b.b.b.i.a;

public class sv<T> {
    public final T value;

    public sv(T value) {
        this.value = value;
    }
}
