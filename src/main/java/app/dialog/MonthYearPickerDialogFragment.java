/*
 * Shows month and year NumberPickers inside the confirm dialog and reports the choice through a
 * DatePickerDialog.OnDateSetListener. The pickers live in the month_picker layout, which is set as
 * the top view. They are found and filled from applyButtonIcons, which the base class calls when
 * the dialog shows, so the views exist by then. Only the positive button reports a date.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

import app.databinding.R;

@EFragment
public class MonthYearPickerDialogFragment extends ConfirmDialogFragment implements DialogInterface.OnClickListener {

    @FragmentArg
    public int maxYear = 2200;

    @FragmentArg
    public int minYear = 1970;

    @FragmentArg
    public Calendar date = Calendar.getInstance();

    public DatePickerDialog.OnDateSetListener dateSetListener;

    public NumberPicker monthPicker;

    public NumberPicker yearPicker;

    /**
     * These buttons replace the yes/no pair set by the parent constructor and route both clicks to
     * onClick here.
     */
    public MonthYearPickerDialogFragment() {
        setTopLayoutId(R.layout.month_picker);
        setPositiveButton(R.string.select, this);
        setNegativeButton(R.string.cancel, this);
    }

    private void setupMonthPicker(androidx.appcompat.app.AlertDialog dialog) {
        monthPicker = (NumberPicker) dialog.findViewById(R.id.month);
        // The range 0 to 11 matches the zero-based Calendar.MONTH, so date's month is set directly
        // and the picked value is reported unchanged.
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        Calendar c = Calendar.getInstance();
        Map<String, Integer> months = c.getDisplayNames(c.MONTH, c.LONG, Locale.getDefault());
        monthPicker.setDisplayedValues(monthNames(months));
        monthPicker.setValue(date.get(Calendar.MONTH));
    }

    private String[] monthNames(Map<String, Integer> months) {
        String[] monthNames = new String[months.size()];
        for (Map.Entry<String, Integer> month : months.entrySet()) {
            // Each name goes to the slot of its Calendar month index; for example, the entry for
            // March, value 2, fills index 2.
            monthNames[month.getValue()] = month.getKey();
        }
        return monthNames;
    }

    private void setupYearPicker(androidx.appcompat.app.AlertDialog dialog) {
        yearPicker = (NumberPicker) dialog.findViewById(R.id.year);
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);

        int year = date.get(Calendar.YEAR);
        // A year outside minYear..maxYear is not applied, leaving the picker at the value its
        // range setup gave it.
        if (year >= minYear && year <= maxYear) {
            yearPicker.setValue(year);
        }
    }

    private void hideKeyboard(androidx.appcompat.app.AlertDialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses monthPicker's window token, so setupPickers must run before this.
        imm.hideSoftInputFromWindow(monthPicker.getWindowToken(), 0);
    }

    private void setupPickers(androidx.appcompat.app.AlertDialog dialog) {
        setupMonthPicker(dialog);
        setupYearPicker(dialog);
    }

    private void notifyDateSet() {
        if (dateSetListener != null) {
            // Passes no view, the picked year, the zero-based month and a fixed day of 1.
            dateSetListener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 1);
        }
    }

    public MonthYearPickerDialogFragment setOnDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
        return this;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                notifyDateSet();
                break;
            default:
                break;
        }

    }

    @Override
    public void applyButtonIcons(androidx.appcompat.app.AlertDialog dialog) {
        super.applyButtonIcons(dialog);
        // The pickers are set up at show time, before the keyboard is hidden, because hiding it
        // needs monthPicker.
        setupPickers(dialog);
        hideKeyboard(dialog);
    }
}
