/*
 * Implementation of NetworkBridge that adds no members of its own.
 */
package app.bridge;

public class NetworkBridgeImpl implements NetworkBridge {
}
