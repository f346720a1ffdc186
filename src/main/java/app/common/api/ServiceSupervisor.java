/*
 * Base for supervisors of shared service connections; it provides only the key type their maps
 * use. ConnectionKey is a value object: two keys are equal when both their package names and their
 * component names are equal, with null matching null. hashCode covers the same two fields, so a
 * key found by equals is also found by hash lookup in a HashMap.
 */
package app.common.api;

import android.content.ComponentName;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

/**
 * Supervises service connections shared by clients, keyed by ConnectionKey.
 */
public abstract class ServiceSupervisor {

    /** Identifies a service connection by package name and/or component name. */
    public static final class ConnectionKey {
        @Nullable
        public final String packageName;
        @Nullable
        public final ComponentName componentName;

        public ConnectionKey(@Nullable String packageName, @Nullable ComponentName componentName) {
            this.packageName = packageName;
            this.componentName = componentName;
        }

        @Nullable
        public String getPackageName() {
            return packageName;
        }

        @Nullable
        public ComponentName getComponentName() {
            return componentName;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (!(o instanceof ConnectionKey)) {
                return false;
            }
            ConnectionKey other = (ConnectionKey) o;
            // Objects.equal treats two nulls as equal, so two keys with the same package and no
            // component on either side match. A null argument fails the instanceof check and
            // returns false.
            return Objects.equal(packageName, other.packageName) && Objects.equal(componentName, other.componentName);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(packageName, componentName);
        }

        @Override
        public String toString() {
            return packageName != null ? packageName : String.valueOf(componentName);
        }
    }
}
