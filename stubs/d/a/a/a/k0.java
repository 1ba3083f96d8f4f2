// Stand-in for the billing library's purchase request. The billing stand-in answers every request
// alike, so nothing of it is kept.
package d.a.a.a;

public class k0 {
    public k0(String product, String sku, String payload) {
    }
}
