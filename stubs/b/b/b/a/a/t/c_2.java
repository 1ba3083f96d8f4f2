// Stand-in for the ad SDK's initialisation listener.
package b.b.b.a.a.t;

public interface c_2 {
    void a(b_2 status);
}
