// Stand-in for the Tasks TaskCompletionSource (obfuscated d.b.b.b.m.j_2): a_4 is its Task.
package d.b.b.b.m;

public class j_2<T> {
    public final i_2<T> a_4 = new i_2<>();

    public void setResult(T value) {
        // Calling this twice keeps the first value, whereas TaskCompletionSource.setResult throws
        // once the task is complete.
        a_4.complete(value);
    }
}
