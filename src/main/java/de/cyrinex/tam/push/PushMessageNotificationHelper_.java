/*
 * Subclass of the helper that keeps a Context and an optional extra object. getInstance_(context)
 * returns the singleton from RoboGuice's injector. getInstance_(context, extra) creates a new,
 * unshared instance and only injects its members. rebind swaps the stored Context on an existing
 * instance.
 */
package de.cyrinex.tam.push;

import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@Singleton
public final class PushMessageNotificationHelper_
        extends PushMessageNotificationHelper {

    public Context context;
    public Object extra;

    @Inject
    public PushMessageNotificationHelper_(Context context) {
        this.context = context;
        init();
    }

    public static PushMessageNotificationHelper_ getInstance_(Context context) {
        RoboInjector injector = RoboGuice.getInjector(context);
        return injector.getInstance(PushMessageNotificationHelper_.class);
    }

    /**
     * Only the context field changes; injected fields keep their values.
     */
    public void rebind(Context context) {
        this.context = context;
        init();
    }

    public static PushMessageNotificationHelper_ getInstance_(Context context, Object extra) {
        RoboInjector injector = RoboGuice.getInjector(context);
        PushMessageNotificationHelper_ helper = new PushMessageNotificationHelper_(context, extra);
        injector.injectMembersWithoutViews(helper);
        return helper;
    }

    public PushMessageNotificationHelper_(Context context, Object extra) {
        this.context = context;
        this.extra = extra;
        init();
    }

    private void init() {
    }
}
