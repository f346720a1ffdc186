package app.gms.availability.flags;

import com.google.android.gms.common.internal.Preconditions;

public final class IntegerFlag extends GservicesValue<Integer> {

  public IntegerFlag(String flagName, Integer defaultValue) {
    super(flagName, defaultValue);
  }

  @Override
  public final Integer resolve(String name) {
    // The provider passed is null, so checkNotNull fails before getInteger is reached.
    return Preconditions.checkNotNull((FlagProvider) null).getInteger(flagName, defaultValue);
  }
}
