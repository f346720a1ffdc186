// Stand-in for org.androidannotations.api.builder.ActivityIntentBuilder (with IntentBuilder) under its shrunk name
// g3.a.b.e.a. Own copy: the real start()/startForResult return the final PostActivityStarter, while the app's builders
// override startForResult returning the shrunk g3.a.b.e.f.
package g3.a.b.e;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public abstract class a<I extends a<I>> {

    /** IntentBuilder.context */
    public final Context a_4;
    /** IntentBuilder.intent */
    public final Intent b;
    /** ActivityIntentBuilder.lastOptions: the options bundle passed on when starting. */
    public Bundle c;

    public a(Context context, Class<?> activityClass) {
        a_4 = context;
        b = new Intent(context, activityClass);
    }

    /** The built intent. */
    public Intent get() {
        return b;
    }

    /** IntentBuilder.flags: Intent.setFlags. */
    @SuppressWarnings("unchecked")
    public I flags(int flags) {
        b.setFlags(flags);
        return (I) this;
    }

    /** IntentBuilder.action: Intent.setAction. */
    @SuppressWarnings("unchecked")
    public I action(String action) {
        b.setAction(action);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, boolean value) {
        b.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, int value) {
        b.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, String value) {
        b.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, Serializable value) {
        b.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, Bundle value) {
        b.putExtra(name, value);
        return (I) this;
    }

    /** Starts the activity without asking for a result. */
    public final f start() {
        return startForResult(-1);
    }

    /** Starts the activity; each builder decides through which component. */
    public abstract f startForResult(int requestCode);
}
