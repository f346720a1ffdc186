/*
 * Integer ids 0 to 9 for the bindable names of this module. They serve as keys in
 * AuftragDataBinderMapper.BindingIdLookup, which turns an id back into its name.
 */
package auftrag.databinding;

public class BindingIds {

  /**
   * In data binding, id 0 stands for all properties at once.
   */
  public static final int _all = 0;

  public static final int auftrag = 1;

  public static final int bewertung = 2;

  public static final int date = 3;

  public static final int drawable = 4;

  public static final int inProgress = 5;

  public static final int showProgress = 6;

  public static final int text = 7;

  public static final int time = 8;

  public static final int zeichenAgent = 9;
}
