/*
 * Typed flag value with a default. getValue returns a test override when one is set and otherwise
 * calls the subclass's resolve, which in the shown subclasses asks the static flagProvider and
 * falls back to the default when there is no provider. Static factories build one subclass per
 * value type. Resolution runs with StrictMode disk reads allowed and is retried once with the
 * binder calling identity cleared if it throws SecurityException.
 */
package app.gms.availability.flags;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Binder;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Set;

import javax.annotation.concurrent.GuardedBy;

@KeepForSdk
public abstract class GservicesValue<T> {

  public interface FlagProvider {
    public Boolean getBoolean(String name, Boolean defaultValue);

    public String getString(String name, String defaultValue);

    public Integer getInteger(String name, Integer defaultValue);

    public Float getFloat(String name, Float defaultValue);

    public Long getLong(String name, Long defaultValue);
  }

  /**
   * Passed to the provider as its fallback and returned directly when there is no provider.
   */
  @NonNull public final T defaultValue;
  /**
   * When non-null, getValue returns it without resolving; override sets it and clearOverride
   * resets it.
   */
  public @Nullable T overrideValue = null;

  @KeepForSdk
  public static @NonNull boolean isTestMode() {
    synchronized (lock) {
      // Always false: the lock is taken but no state is read.
      return false;
    }
  }

  @KeepForSdk
  public static @NonNull GservicesValue<Float> floatFlag(
      @NonNull String name, @NonNull Float defaultValue) {
    return new FloatFlag(name, /* defaultValue= */ defaultValue);
  }

  @KeepForSdk
  public static @NonNull GservicesValue<Integer> intFlag(
      @NonNull String name, @NonNull Integer defaultValue) {
    return new IntegerFlag(name, /* defaultValue= */ defaultValue);
  }

  @KeepForSdk
  public static @NonNull GservicesValue<Long> longFlag(
      @NonNull String name, @NonNull Long defaultValue) {
    return new LongFlag(name, /* defaultValue= */ defaultValue);
  }

  @KeepForSdk
  public static @NonNull GservicesValue<String> stringFlag(
      @NonNull String name, @NonNull String defaultValue) {
    return new StringFlag(name, /* defaultValue= */ defaultValue);
  }

  @KeepForSdk
  public static @NonNull GservicesValue<Boolean> booleanFlag(
      @NonNull String name, @NonNull boolean defaultValue) {
    return new BooleanFlag(name, /* defaultValue= */ defaultValue);
  }

  public static final Object lock = new Object();

  @SuppressLint("StaticFieldLeak")
  public static @Nullable Context appContext = null;

  public static boolean isInitialized() {
    synchronized (lock) {
      return false;
    }
  }

  public static int initCounter = 0;

  @GuardedBy("lock")
  public static @Nullable Set<String> knownFlags;

  /**
   * Shared by every flag; while it is null, each shown resolve returns its default.
   */
  public static @Nullable FlagProvider flagProvider = null;

  public final @NonNull String flagName;

  @NonNull
  @KeepForSdk
  public final T getValue() {
    // Overridden value wins.
    T value = overrideValue;
    // A non-null override skips resolution, so no StrictMode or binder handling takes place.
    if (value != null) {
      return value;
    }

    // Allows disk reads on this thread during resolution; the outer finally puts the earlier
    // policy back on success and failure alike.
    StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
    synchronized (lock) {
    }
    synchronized (lock) {
      // Every resolving call clears knownFlags and appContext under the lock first.
      knownFlags = null;
      appContext = null;
    }
    try {
      return resolve(flagName);
    } catch (SecurityException securityException) {
      // Retry with the caller's binder identity cleared.
      final long origId = Binder.clearCallingIdentity();
      // Only one retry: a second SecurityException propagates after both the calling identity and
      // the thread policy are restored.
      try {
        return resolve(flagName);
      } finally {
        Binder.restoreCallingIdentity(origId);
      }
    } finally {
      StrictMode.setThreadPolicy(threadPolicy);
    }
  }

  @NonNull
  @KeepForSdk
  @Deprecated
  public final T getValueLegacy() {
    return getValue();
  }

  @KeepForSdk
  @VisibleForTesting
  public void override(@NonNull T newValue) {
    Log.w("GservicesValue", "GservicesValue.override(): test should probably call initForTests() first");

    // After this, getValue returns newValue until clearOverride resets the field to null.
    this.overrideValue = newValue;

    synchronized (lock) {
      isInitialized();
    }
  }

  @KeepForSdk
  @VisibleForTesting
  public void clearOverride() {
    this.overrideValue = null;
  }

  public abstract @NonNull T resolve(@NonNull String name);

  public GservicesValue(@NonNull String flagName, @NonNull T defaultValue) {
    this.flagName = flagName;
    this.defaultValue = defaultValue;
  }
}
