// Stand-in for the Play Billing BillingClient (obfuscated d.a.a.a.c_2): the abstract type of the client.
package d.a.a.a;

public abstract class c_2 {
}
