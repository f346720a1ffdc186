/*
 * Bound Android service that exposes the injected account authenticator's binder, so the system
 * reaches the app's account logic through it.
 */
package de.cyrinex.tam.content;

import android.content.Intent;
import android.os.IBinder;

import com.google.inject.Inject;


import roboguice.util.Ln;

import app.sync.TamAccountAuthenticator;
import roboguice.service.RoboService;

public class AuthenticatorService extends RoboService {
    @Inject
    public TamAccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        Ln.i("returning the AccountAuthenticator binder for intent " + intent);
        // Each bind returns the same authenticator binder, whatever the intent asks for.
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Ln.i("TimApp Authenticator Service started");
    }

    @Override
    public void onDestroy() {
        Ln.d("TimApp Authenticator Service stopped");
    }
}
