// Stand-in for the FirebaseInstanceIdInternal interface (obfuscated d.b.d.r.a.a): gives the token Task.
package d.b.d.r.a;

import d.b.b.b.m.i_2;

public interface a {
    i_2<String> a();
}
