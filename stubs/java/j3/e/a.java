// Stand-in for roboguice.content.RoboAsyncTaskLoader (androidx variant) under its shrunk name j3.e.a: injects its members on construction.
package j3.e;

import android.content.Context;

import roboguice.RoboGuice;
import androidx.loader.content.AsyncTaskLoader;

public abstract class a<D> extends AsyncTaskLoader<D> {
    public a(Context context) {
        super(context);
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
    }
}
