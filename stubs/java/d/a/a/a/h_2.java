// Stand-in for the Play Billing BillingResult (obfuscated d.a.a.a.h_2): a response code and debug message.
package d.a.a.a;

public class h_2 {
    public int a_4;
    public String b = "";
}
