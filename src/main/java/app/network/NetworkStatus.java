package app.network;

public class NetworkStatus {
    /**
     * Cached across calls; the native lookup only runs while this is null.
     */
    static NetworkProbe probe;
	
    private static NetworkProbe getProbe() {
        if(probe == null) {
            //Check if a native network probe is available
            try {
                // Any exception from the lookup is swallowed, so the fallback below is used
                // instead.
                b.b.v.b_2 bridge = b.b.v.c_2.a(NetworkProbe.class);
                if (bridge != null) {
                    probe = (NetworkProbe) bridge;
                }
            } catch (Exception ex) {
                // lookup failed, the fallback below is used
            }
        }

        //No supported native probe is found, fall back to the defaults
        if (probe == null || !probe.d()) {
            probe = new FallbackNetworkProbe();
        }

        return probe;
    }

    public static ConnectionType getConnectionType() {
        switch(getProbe().getNetworkType()) {
            case 1:
                return ConnectionType.MOBILE;
            case 2:
                return ConnectionType.WIFI;
            // 0 and any unknown code both read as DISCONNECTED.
            case 0:
            default:
                return ConnectionType.DISCONNECTED;
        }
    }

    public static boolean isConnected() {
        return getConnectionType() != ConnectionType.DISCONNECTED;
    }
	
    public enum ConnectionType {
        DISCONNECTED,
        WIFI,
        MOBILE;
    }
}
