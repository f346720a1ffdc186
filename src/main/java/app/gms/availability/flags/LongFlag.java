package app.gms.availability.flags;

public final class LongFlag extends GservicesValue<Long> {

  public LongFlag(String flagName, Long defaultValue) {
    super(flagName, defaultValue);
  }

  @Override
  public final Long resolve(String name) {
    // Without a flag provider the default is the value.
    return flagProvider == null ? defaultValue : flagProvider.getLong(flagName, defaultValue);
  }
}
