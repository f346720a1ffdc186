package app.gms.availability.flags;

public final class BooleanFlag extends GservicesValue<Boolean> {

  public BooleanFlag(String flagName, Boolean defaultValue) {
    super(flagName, defaultValue);
  }

  @Override
  public final Boolean resolve(String name) {
    // Without a flag provider the default is the value.
    return flagProvider == null ? defaultValue : flagProvider.getBoolean(flagName, defaultValue);
  }
}
