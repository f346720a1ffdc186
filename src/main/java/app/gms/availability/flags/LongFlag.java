package app.gms.availability.flags;

import com.google.android.gms.common.internal.Preconditions;

public final class LongFlag extends GservicesValue<Long> {

  public LongFlag(String flagName, Long defaultValue) {
    super(flagName, defaultValue);
  }

  @Override
  public final Long resolve(String name) {
    // The provider passed is null, so checkNotNull fails and no value is read.
    return Preconditions.checkNotNull((FlagProvider) null).getLong(flagName, defaultValue);
  }
}
