// Stand-in for the Tasks OnCompleteListener (obfuscated d.b.b.b.m.d_2).
package d.b.b.b.m;

public interface d_2<T> {
    void a(i_2<T> task);
}
