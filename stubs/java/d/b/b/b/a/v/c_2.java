// Stand-in for the Mobile Ads OnInitializationCompleteListener (obfuscated d.b.b.b.a.v.c_2).
package d.b.b.b.a.v;

public interface c_2 {
    void a(b_2 status);
}
