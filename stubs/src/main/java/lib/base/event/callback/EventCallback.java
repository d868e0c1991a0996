// Stand-in for the framework library's event callback.
package lib.base.event.callback;

public interface EventCallback {
    void onEvent(EventArgs event);
}
