/*
 * Probe that sends a request and reports network type 2 if its response handler runs, else 0; d()
 * always returns true.
 */
package app.network;

import b.b.l.g;
import b.b.l.t;

import java.io.IOException;
import java.io.InputStream;

public class FallbackNetworkProbe implements NetworkProbe {

    public FallbackNetworkProbe(){ }

    @Override
    public int getNetworkType() {
        // stays 0 unless the request delivers a response, which reports 2
        final int[] result = new int[1];
        // The one-element array lets this anonymous subclass write a value that the enclosing
        // method reads back.
        g req = new g() {
            @Override
            protected void F0(InputStream arg0) throws IOException {
                result[0] = 2;
            }
        };
        req.Y0(t.y());
        req.S0(false);
        req.P0(true);
        t.z().t(req);
        // It is 2 only if F0 has already run by the time t.z().t(req) returns.
        return result[0];
    }

    @Override
    public boolean d() {
        return true;
    }
}
