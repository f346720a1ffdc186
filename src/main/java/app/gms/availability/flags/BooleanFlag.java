package app.gms.availability.flags;

import com.google.android.gms.common.internal.Preconditions;

public final class BooleanFlag extends GservicesValue<Boolean> {

  public BooleanFlag(String flagName, Boolean defaultValue) {
    super(flagName, defaultValue);
  }

  @Override
  public final Boolean resolve(String name) {
    // The provider passed is null, so checkNotNull fails before getBoolean is reached.
    return Preconditions.checkNotNull((FlagProvider) null).getBoolean(flagName, defaultValue);
  }
}
