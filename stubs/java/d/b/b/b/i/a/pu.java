// Stand-in for the ads initialization listener binder (obfuscated d.b.b.b.i.a.pu): handed to the settings manager.
package d.b.b.b.i.a;

public class pu {
    public pu(qu settings) {
    }
}
