// Stand-in for the billing service: no store here, so every purchase is answered unpaid (an
// error), unless a test's own call has set answersPaid.
package d.a.a.a;

public class f {
    public static boolean answersPaid;

    public void d(k0 request, j0.Listener listener, Object tag) {
        listener.onPurchase(answersPaid);
    }

    public static class j implements i {
        public final f this$0;
        public final Object a;

        public j(f billing, Object tag) {
            this.this$0 = billing;
            this.a = tag;
        }

        public j0.Listener a(j0 flow) {
            return flow.listener;
        }
    }
}
