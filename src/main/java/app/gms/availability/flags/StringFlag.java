package app.gms.availability.flags;

public final class StringFlag extends GservicesValue<String> {

  public StringFlag(String flagName, String defaultValue) {
    super(flagName, defaultValue);
  }

  @Override
  public final String resolve(String name) {
    // Without a flag provider the default is the value.
    return flagProvider == null ? defaultValue : flagProvider.getString(flagName, defaultValue);
  }
}
