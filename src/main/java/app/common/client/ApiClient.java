/*
 * Only the nested Builder does work: it keeps a context and turns it into ClientSettings.
 */
package app.common.client;

import android.content.Context;

import androidx.annotation.NonNull;

import app.common.api.ClientSettings;

/**
 * Client entry point; only its Builder is used, to make default ClientSettings.
 */
public abstract class ApiClient {

    /** Collects client settings for a context. */
    public static final class Builder {
        private final Context context;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /** Settings with no account and no scopes, naming the context's package and class. */
        @NonNull
        public ClientSettings buildClientSettings() {
            return new ClientSettings.Builder()
                    .setRealClientPackageName(context.getPackageName())
                    .setClientClassName(context.getClass().getName())
                    .build();
        }
    }
}
