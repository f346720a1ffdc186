/*
 * Carries the account, scopes, per-API scope additions, popup gravity, view and client names for a
 * client. The full constructor freezes the base scope set and precomputes allScopes, the union of
 * the base scopes with every per-API set. getScopesFor instead builds a per-API union on demand.
 * Builder collects an account, scopes and names and produces an instance with no per-API settings.
 * Only sessionId can change after construction, through setSessionId.
 */
package app.common.api;

import android.accounts.Account;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import app.common.client.ApiClient;
import com.google.android.gms.signin.SignInOptions;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import androidx.collection.ArraySet;

@KeepForSdk
@VisibleForTesting
public final class ClientSettings {
    @Nullable

    public final Account account;
    /**
     * Read-only view of the constructor's set, or an empty set when that was null.
     */
    public final Set<Scope> scopes;
    /**
     * Computed once in the constructor; later changes to the per-API map don't reach it.
     */
    public final Set<Scope> allScopes;


    /**
     * Stored as passed, or an empty map when null; each ApiSettings supplies extra scopes for one
     * API.
     */
    public final Map<Api<?>, ApiSettings> optionalApiSettings;

    public final String realClientPackageName;
    public final String clientClassName;

    /**
     * The only non-final field; it stays null until setSessionId is called.
     */
    public Integer sessionId;
    public final SignInOptions signInMode;
    public final boolean useDefaultAccount;
    public final int gravityForPopups;

    public final View view;

    @KeepForSdk
    public ClientSettings(@NonNull Account account, @NonNull Set<Scope> set, @NonNull Map<Api<?>, ApiSettings> map, @NonNull int gravityForPopups, @NonNull View view, @NonNull String realClientPackageName, @NonNull String clientClassName, @NonNull SignInOptions signInMode) {
        // Delegates with useDefaultAccount false.
        this(account, set, map, gravityForPopups, view, realClientPackageName, clientClassName, signInMode, false);
    }

    @NonNull
    @KeepForSdk
    public static ClientSettings createDefault(@NonNull Context context) {
        // Builds the settings through ApiClient.Builder for the given context.
        return new ApiClient.Builder(context).buildClientSettings();
    }

    @Nullable
    @KeepForSdk
    public final Account getAccount() {
        return this.account;
    }

    @Deprecated
    @Nullable
    @KeepForSdk
    public final String getAccountName() {
        Account account = this.account;
        if (account != null) {
            return account.name;
        }
        return null;
    }

    @NonNull
    @KeepForSdk
    public final Account getAccountOrDefault() {
        Account account = this.account;
        if (account != null) {
            return account;
        }
        // When no account was set, a new placeholder Account is built from fixed strings on each
        // call; the stored field stays null.
        return new Account("<<default account>>", "com.google");
    }

    @NonNull
    @KeepForSdk
    public final Set<Scope> getAllScopes() {
        return this.allScopes;
    }

    @NonNull
    @KeepForSdk
    public final Set<Scope> getScopesFor(@NonNull Api<?> api) {
        ApiSettings apiSettings = this.optionalApiSettings.get(api);
        // With no extra scopes for this API, the shared read-only base set itself is returned, not
        // a copy.
        if (apiSettings == null || apiSettings.scopes.isEmpty()) {
            return this.scopes;
        }
        // Otherwise a fresh mutable union is returned: base {A} with API scopes {B} yields {A, B}.
        HashSet hashSet = new HashSet(this.scopes);
        hashSet.addAll(apiSettings.scopes);
        return hashSet;
    }

    @NonNull
    @KeepForSdk
    public final int getGravityForPopups() {
        return this.gravityForPopups;
    }

    @Nullable
    @KeepForSdk
    public final String getRealClientPackageName() {
        return this.realClientPackageName;
    }

    @NonNull
    @KeepForSdk
    public final Set<Scope> getScopes() {
        return this.scopes;
    }

    @Nullable
    @KeepForSdk
    public final View getView() {
        return this.view;
    }

    @NonNull
    public final Map<Api<?>, ApiSettings> getOptionalApiSettings() {
        return this.optionalApiSettings;
    }

    public final void setSessionId(@NonNull Integer sessionId) {
        this.sessionId = sessionId;
    }

    @Nullable
    public final String getClientClassName() {
        return this.clientClassName;
    }

    @NonNull
    public final SignInOptions getSignInMode() {
        return this.signInMode;
    }

    @Nullable
    public final Integer getSessionId() {
        return this.sessionId;
    }

    // The last argument is ignored; the default account is never used
    public ClientSettings(@Nullable Account account, @NonNull Set<Scope> set, @NonNull Map<Api<?>, ApiSettings> map, @NonNull int gravityForPopups, @NonNull View view, @NonNull String realClientPackageName, @NonNull String clientClassName, @NonNull SignInOptions signInMode, @NonNull boolean useDefaultAccount) {
        this.account = account;
        // unmodifiableSet wraps rather than copies, so later changes to the caller's set show
        // through scopes.
        this.scopes = set == null ? Collections.emptySet() : Collections.unmodifiableSet(set);
        this.optionalApiSettings = map == null ? Collections.emptyMap() : map;
        this.view = view;
        this.gravityForPopups = gravityForPopups;
        this.realClientPackageName = realClientPackageName;
        this.clientClassName = clientClassName;
        this.signInMode = signInMode;
        this.useDefaultAccount = false;
        // Union of the base scopes and every ApiSettings set: base {A} with per-API sets {B} and
        // {A, C} gives {A, B, C}, since duplicates collapse in the HashSet.
        HashSet hashSet = new HashSet(this.scopes);
        for (ApiSettings apiSettings : this.optionalApiSettings.values()) {
            hashSet.addAll(apiSettings.scopes);
        }
        this.allScopes = Collections.unmodifiableSet(hashSet);
    }

    @KeepForSdk
    public static final class Builder {
        @Nullable

        public Account account;
        /**
         * Null until addScopes is first called; build then passes null and the constructor
         * substitutes an empty set.
         */
        public ArraySet<Scope> scopes;

        public String realClientPackageName;
        public String clientClassName;
        public int gravityForPopups = 0;
        public SignInOptions signInMode = SignInOptions.zaa;
        @NonNull
        @KeepForSdk
        public final ClientSettings build() {
            // Passes a null map, so the result has no per-API settings and allScopes holds exactly
            // the base scopes.
            return new ClientSettings(this.account, this.scopes, null, 0, null, this.realClientPackageName, this.clientClassName, this.signInMode, false);
        }

        @NonNull
        @KeepForSdk
        public final Builder setRealClientPackageName(@NonNull String realClientPackageName) {
            this.realClientPackageName = realClientPackageName;
            return this;
        }

        @NonNull
        public final Builder setAccount(@Nullable Account account) {
            this.account = account;
            return this;
        }

        @NonNull
        public final Builder setClientClassName(@NonNull String clientClassName) {
            this.clientClassName = clientClassName;
            return this;
        }

        @NonNull
        public final Builder addScopes(@NonNull Collection<Scope> collection) {
            // The set is created lazily; ArraySet drops duplicate scopes.
            if (this.scopes == null) {
                this.scopes = new ArraySet<>();
            }
            this.scopes.addAll(collection);
            return this;
        }
    }

    public static final class ApiSettings {
        public final Set<Scope> scopes;

        public ApiSettings(Set<Scope> set) {
            // Throws NullPointerException for a null set, so scopes is never null, which
            // getScopesFor and the constructor's union rely on.
            Preconditions.checkNotNull(set);
            // Read-only view over the caller's set, not a copy.
            this.scopes = Collections.unmodifiableSet(set);
        }
    }
}
