// Stand-in for org.apache.commons.collections4.KeyValue under its shrunk name g3.c.a.a.v: the real interface.
package g3.c.a.a;

import org.apache.commons.collections4.KeyValue;

public interface v<K, V> extends KeyValue<K, V> {
}
