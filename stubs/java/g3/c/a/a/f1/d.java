// Stand-in for org.apache.commons.collections4.keyvalue.DefaultKeyValue under its shrunk name g3.c.a.a.f1.d: the real class.
package g3.c.a.a.f1;

import g3.c.a.a.v;

import org.apache.commons.collections4.keyvalue.DefaultKeyValue;

public class d<K, V> extends DefaultKeyValue<K, V> implements v<K, V> {

    public d(K key, V value) {
        super(key, value);
    }
}
