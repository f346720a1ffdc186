package app.gms.availability.flags;

import com.google.android.gms.common.internal.Preconditions;

public final class StringFlag extends GservicesValue<String> {

  public StringFlag(String flagName, String defaultValue) {
    super(flagName, defaultValue);
  }

  @Override
  public final String resolve(String name) {
    // The provider passed is null, so checkNotNull fails before getString is reached.
    return Preconditions.checkNotNull((FlagProvider) null).getString(flagName, defaultValue);
  }
}
