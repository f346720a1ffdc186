/*
 * View model for transition input dialogs with four required fields and one optional field, all
 * replaced with empty observables by init. The string constants equal the field names.
 */
package app.transition;

import com.google.inject.Inject;

import de.cyrinex.tam.R;

import minezo.binding.observables.BooleanObservable;
import minezo.binding.observables.DateObservable;
import minezo.binding.observables.StringObservable;
import minezo.binding.validation.validators.Required;

import roboguice.inject.ContextSingleton;

import app.viewmodel.BaseViewModel;
import app.rpc.handler.ErrorHandler;
import app.rpc.handler.MobileApi;

/**
 * ContextSingleton makes one instance per context, shared by everything injected in that context.
 */
@ContextSingleton
public class TransitionInputForm extends BaseViewModel {

  public final static String REQUIRED_STRING = "requiredString";
  public final static String REQUIRED_BOOLEAN = "requiredBoolean";
  public final static String REQUIRED_DATE = "requiredDate";
  public final static String REQUIRED_TIME = "requiredTime";
  public final static String OPTIONAL_STRING1 = "optionalString1";

  /**
   * Validation reports the required-value message while this field is empty; the other three
   * required fields work the same way.
   */
  @Required(errorMessage = de.cyrinex.tam.R.string.validation_value_required)
  public StringObservable requiredString;

  @Required(errorMessage = R.string.validation_value_required)
  public BooleanObservable requiredBoolean;

  @Required(errorMessage = R.string.validation_value_required)
  public DateObservable requiredDate;

  /**
   * The time is held in a DateObservable like the date.
   */
  @Required(errorMessage = R.string.validation_value_required)
  public DateObservable requiredTime;

  public StringObservable optionalString1;

  @Override
  public void init() {
    // init discards any values from earlier use, so each call starts with an empty form.
    optionalString1 = new StringObservable();
    requiredString = new StringObservable();
    requiredBoolean = new BooleanObservable();
    requiredDate = new DateObservable();
    requiredTime = new DateObservable();
  }

  @Inject
  public MobileApi auftragService;

  @Inject
  public ErrorHandler errorHandler;

}
