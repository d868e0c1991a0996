/*
 * Network probe that hands both getNetworkType and d() to a single NetworkProbeImpl created with
 * the probe.
 */
package app.network;

public class DefaultNetworkProbe implements NetworkProbe {
    private NetworkProbeImpl helper = new NetworkProbeImpl();

    public DefaultNetworkProbe() {}

    @Override
    public int getNetworkType() {
        return helper.getNetworkType();
    }

    @Override
    public boolean d() {
        return helper.isSupported();
    }
}
