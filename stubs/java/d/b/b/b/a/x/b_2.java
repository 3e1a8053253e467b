// Stand-in for the Mobile Ads InterstitialAdLoadCallback (obfuscated d.b.b.b.a.x.b_2): overridable no-op callbacks.
package d.b.b.b.a.x;

import d.b.b.b.a.k_2;

public abstract class b_2 {
    // Loaded; the argument is a d.b.b.b.a.x.a.
    public void b(Object ad) {
    }

    public void a(k_2 error) {
    }
}
