// Stand-in for the framework's PropertyIndex (obfuscated b.b.s.j): an object's properties in order.
package b.b.s;

import java.util.Iterator;
import java.util.List;

public class j implements Iterable<f<?, ?>> {
    private final List<f<?, ?>> props;

    public j(h parent, String name, f<?, ?>... props) {
        // Parent and name are ignored; the framework's index keeps them.
        this.props = List.of(props);
    }

    @Override
    public Iterator<f<?, ?>> iterator() {
        return props.iterator();
    }
}
