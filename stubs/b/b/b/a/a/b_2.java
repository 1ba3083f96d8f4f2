// Stand-in for the ad SDK's ad listener: a() closed, b(int) failed, d() opened, e() loaded, f() left.
package b.b.b.a.a;

public abstract class b_2 {
    public void a() {
    }

    public void b(int errorCode) {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
