// Stand-in for the ads adapter creator (obfuscated d.b.b.b.i.a.j60): handed to the settings manager.
package d.b.b.b.i.a;

public class j60 {
}
