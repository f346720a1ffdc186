/*
 * Wraps a Context's Resources together with a package name fixed once in the constructor, then
 * turns string names into text through a runtime identifier lookup.
 */
package app.common.api;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

// Looks up string resources by name in the package that owns the common resources
@KeepForSdk
public class StringResources {
    public final Resources resources;

    public final String packageName;

    public StringResources(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        resources = context.getResources();
        // The package is taken from a resource known at build time; if that resource is not in
        // these Resources, getResourcePackageName throws NotFoundException.
        packageName = resources.getResourcePackageName(app.common.R.string.common_google_play_services_unknown_issue);
    }

    @Nullable
    @KeepForSdk
    public String getStringByName(@NonNull String name) {
        int resourceId = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 for an unknown name, which becomes a null result instead of an
        // exception.
        if (resourceId == 0) {
            return null;
        }
        return resources.getString(resourceId);
    }
}
