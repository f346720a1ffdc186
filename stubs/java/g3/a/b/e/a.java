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
    public final Context context;
    /** IntentBuilder.intent */
    public final Intent intent;
    /** ActivityIntentBuilder.lastOptions: the options bundle passed on when starting. */
    public Bundle lastOptions;

    public a(Context context, Class<?> activityClass) {
        this.context = context;
        intent = new Intent(context, activityClass);
    }

    /** The built intent. */
    public Intent get() {
        return intent;
    }

    /** IntentBuilder.flags: Intent.setFlags. */
    @SuppressWarnings("unchecked")
    public I flags(int flags) {
        intent.setFlags(flags);
        return (I) this;
    }

    /** IntentBuilder.action: Intent.setAction. */
    @SuppressWarnings("unchecked")
    public I action(String action) {
        intent.setAction(action);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, boolean value) {
        intent.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, int value) {
        intent.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, String value) {
        intent.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, Serializable value) {
        intent.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, Bundle value) {
        intent.putExtra(name, value);
        return (I) this;
    }

    /** Starts the activity without asking for a result. */
    public final f start() {
        return startForResult(-1);
    }

    /** Starts the activity; each builder decides through which component. */
    public abstract f startForResult(int requestCode);
}
