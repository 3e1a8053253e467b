// Stand-in for the Mobile Ads FullScreenContentCallback (obfuscated d.b.b.b.a.j_2): overridable no-op callbacks.
package d.b.b.b.a;

public class j_2 {
    // Dismissed.
    public void a() {
    }

    // Failed to show.
    public void b(a error) {
    }

    // Showed.
    public void c() {
    }
}
