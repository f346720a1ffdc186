/*
 * NotificationHelper subclass that also keeps its own context reference and an optional tag. The
 * injected constructor and the one-argument getInstance_ obtain it through RoboGuice. The tagged
 * getInstance_ builds a new instance directly and then has the injector fill its fields, and
 * rebind swaps the stored context afterwards.
 */
package app.sync;

import android.content.Context;

import com.google.inject.Inject;


import roboguice.inject.ContextSingleton;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@ContextSingleton
public final class UpsyncHelper extends NotificationHelper {
    public Context context3;
    public Object tag;

    @Inject
    public UpsyncHelper(Context context) {
        super(context);
				this.context3 = context;
				init();
				
    }

    public static UpsyncHelper getInstance_(Context context) {
    return RoboGuice.getInjector(context).getInstance(UpsyncHelper.class);
  }

		public void rebind(Context context) {
			this.context3 = context;
			init();
		}

    public static UpsyncHelper getInstance_(Context context, Object tag) {
        RoboInjector injector = RoboGuice.getInjector(context);
        UpsyncHelper helper = new UpsyncHelper(context, tag);
        // Member injection is needed because this instance is created with new, so the
        // NotificationManager field would otherwise stay unset.
        injector.injectMembersWithoutViews(helper);
        return helper;
    }

    public UpsyncHelper(Context context, Object tag) {
        super(context);
        this.context3 = context;
        this.tag = tag;
        init();
    }

		private void init() {
		}

	}
