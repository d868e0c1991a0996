package app.bridge;

/**
 * Native interface that declares no methods of its own.
 */
public interface NetworkBridge extends b.b.v.b_2 {
}
