// Stand-in for the Play Billing results table (obfuscated d.a.a.a.p): the BillingResult constants.
package d.a.a.a;

public class p {
    public static h_2 b = x(-2, "Client does not support acknowledging purchases.");
    public static h_2 c = x(3, "Billing service unavailable on device.");
    public static h_2 d = x(5, "Client is already in the process of connecting to billing service.");
    public static h_2 f = x(5, "SKU type can't be empty.");
    public static h_2 g = x(-2, "Client does not support extra params.");
    public static h_2 h = x(5, "Invalid purchase token.");
    public static h_2 i = x(6, "Service error.");
    public static h_2 j = x(0, "");
    public static h_2 k = x(-1, "Service connection is disconnected.");
    public static h_2 l = x(-3, "Timeout communicating with service.");
    public static h_2 m = x(-2, "Client does not support subscriptions.");
    public static h_2 n = x(-2, "Client does not support multi-item purchases.");
    public static h_2 o = x(-2, "Client does not support offer id tokens.");
    public static h_2 p = x(-2, "Client does not support ProductDetails.");
    public static h_2 q = x(-2, "Client does not support alternative billing.");

    private static h_2 x(int code, String message) {
        h_2 result = new h_2();
        result.a_4 = code;
        result.b = message;
        return result;
    }
}
