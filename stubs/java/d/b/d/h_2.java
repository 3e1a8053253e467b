// Stand-in for the FirebaseApp (obfuscated d.b.d.h_2): the one default app.
package d.b.d;

public class h_2 {
    private static final h_2 instance = new h_2();

    public static h_2 b() {
        // This always returns the app, while FirebaseApp.getInstance throws IllegalStateException
        // when the default app was never initialized.
        return instance;
    }
}
