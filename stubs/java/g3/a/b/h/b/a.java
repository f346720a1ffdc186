// Stand-in for org.androidannotations.api.support.content.AbstractBroadcastReceiver under its shrunk name g3.a.b.h.b.a: the real class.
package g3.a.b.h.b;

import org.androidannotations.api.support.content.AbstractBroadcastReceiver;

public abstract class a extends AbstractBroadcastReceiver {
}
