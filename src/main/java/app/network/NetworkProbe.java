/*
 * Probe contract that adds getNetworkType to the b.b.v.b_2 type it extends.
 */
package app.network;

public interface NetworkProbe extends b.b.v.b_2 {
    int getNetworkType();
}
