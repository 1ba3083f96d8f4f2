// Stand-in for the billing library's requests type.
package d.a.a.a;

public interface i {
}
