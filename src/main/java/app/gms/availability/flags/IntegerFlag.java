package app.gms.availability.flags;

public final class IntegerFlag extends GservicesValue<Integer> {

  public IntegerFlag(String flagName, Integer defaultValue) {
    super(flagName, defaultValue);
  }

  @Override
  public final Integer resolve(String name) {
    // Without a flag provider the default is the value.
    return flagProvider == null ? defaultValue : flagProvider.getInteger(flagName, defaultValue);
  }
}
