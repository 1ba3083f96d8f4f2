// Stand-in for the ad SDK's initialisation status.
package b.b.b.a.a.t;

public class b_2 {
}
