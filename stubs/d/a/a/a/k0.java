// Stand-in for the billing library's purchase request.
package d.a.a.a;

public class k0 {
    public final String product;
    public final String sku;
    public final String payload;

    public k0(String product, String sku, String payload) {
        this.product = product;
        this.sku = sku;
        this.payload = payload;
    }
}
