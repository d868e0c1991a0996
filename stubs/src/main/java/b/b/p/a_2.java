// Stand-in for the framework's in-app Purchase (obfuscated b.b.p.a_2). It answers unpaid: nothing
// is bought, subscribing is recorded and fails through the app's purchase callback, and receipts
// synchronize to nothing. Only a test's own call to testMarkBought makes an item bought.
package b.b.p;

import b.b.x.o;
import host.Host;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private static final Set<String> bought = ConcurrentHashMap.newKeySet();

    public static a_2 j() {
        return INSTANCE;
    }

    /** For tests only: the next subscribe to sku succeeds. */
    public static void testMarkBought(String sku) {
        bought.add(sku);
    }

    /** Subscribes: reports the result to the app's purchase callback on the event thread. */
    public void v(String sku) {
        Host.record("purchase " + sku);
        if (Host.app instanceof b_2 callback) {
            if (bought.contains(sku)) {
                Host.later(() -> callback.d(sku));
            } else {
                Host.later(() -> callback.b(sku, "Purchases are not available on this device"));
            }
        }
    }

    public void y(long olderThan) {
    }

    /** Synchronizes receipts: there are none, so the callback hears that nothing was restored. */
    public void x(long olderThan, o done) {
        Host.record("restore purchases");
        if (done != null) {
            Host.later(() -> done.b(Boolean.FALSE));
        }
    }

    /**
     * The receipt store is dropped, where the framework keeps it to load and submit receipts when
     * synchronizing.
     */
    public void s(Object receiptStore) {
    }
}
