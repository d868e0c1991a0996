// Stand-in for the framework library's event arguments.
package lib.base.event.callback;

public class EventArgs {
}
