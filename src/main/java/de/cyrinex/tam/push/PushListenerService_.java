/*
 * Extends PushMessagingService only to add a static intent(context) factory, whose IntentBuilder
 * produces Intents aimed at this service class.
 */
package de.cyrinex.tam.push;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

import app.push.PushMessagingService;

public final class PushListenerService_
 extends PushMessagingService
{


    public static PushListenerService_.IntentBuilder intent(Context context) {
        return new PushListenerService_.IntentBuilder(context);
    }

    public static class IntentBuilder
            extends ServiceIntentBuilder<PushListenerService_.IntentBuilder> {

        /**
         * Binds the builder to PushListenerService_, so callers never name the class themselves.
         */
        public IntentBuilder(Context context) {
            super(context, PushListenerService_.class);
        }
    }

}
