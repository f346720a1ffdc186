package app.gms.availability.flags;

public final class FloatFlag extends GservicesValue<Float> {

  public FloatFlag(String flagName, Float defaultValue) {
    super(flagName, defaultValue);
  }

  @Override
  public final Float resolve(String name) {
    // Without a flag provider the default is the value.
    return flagProvider == null ? defaultValue : flagProvider.getFloat(flagName, defaultValue);
  }
}
