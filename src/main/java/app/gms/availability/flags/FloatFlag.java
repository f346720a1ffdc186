package app.gms.availability.flags;

import com.google.android.gms.common.internal.Preconditions;

public final class FloatFlag extends GservicesValue<Float> {

  public FloatFlag(String flagName, Float defaultValue) {
    super(flagName, defaultValue);
  }

  @Override
  public final Float resolve(String name) {
    // The provider passed is null, so checkNotNull fails before getFloat is reached.
    return Preconditions.checkNotNull((FlagProvider) null).getFloat(flagName, defaultValue);
  }
}
