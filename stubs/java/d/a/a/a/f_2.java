// Stand-in for the Play Billing ProductDetailsParams (obfuscated d.a.a.a.f_2): a type only, never filled.
package d.a.a.a;

public class f_2 {
}
