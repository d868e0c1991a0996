package app.network;

/**
 * The host-side probe that DefaultNetworkProbe delegates to. This host has no native network
 * API, so it reports itself unsupported and NetworkStatus falls back to FallbackNetworkProbe.
 */
public class NetworkProbeImpl {

    public int getNetworkType() {
        return 0;
    }

    public boolean isSupported() {
        return false;
    }
}
