/*
 * Renders one additional-service entry as a row and makes visible the input widget that matches
 * the entry's concrete type: a number field, a count spinner, a spinner of sub-options or a
 * checkbox. create builds the inflating subclass and then binds the entry. Binding fills the
 * widgets first and only then sets bound, so the change listeners ignore the events that filling
 * raises. After binding, those listeners write each user change straight back into the same entry
 * object the caller passed in, so the caller reads the user's choices from that object.
 */
package de.cyrinex.tam.activity.transitions.agentbeendetarbeit;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.list.adapter.ListAdapterBase;

import de.cyrinex.android.widget.NumberEdit;
import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.auftraege.AbstractZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AnzahlZusatzdienstleistungComboBoxDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AnzahlZusatzdienstleistungTextBoxDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.CheckboxZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.GruppierteZusatzdienstleistungComboBoxDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.SerializedObject;
import de.cyrinex.tam.server.model.mobile.auftraege.SimpleZusatzdienstleistungDTO;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ItemSelect;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.auftrag_transition_agent_beendet_arbeit_zusatzdienstleistung_item)
public
class ZusatzdienstleistungView extends FrameLayout {

	@ViewById(R.id.name)
	public TextView nameView;
	@ViewById(R.id.checkbox)
	public CheckBox checkbox;
	@ViewById(R.id.spinner)
	public Spinner spinner;
	@ViewById(R.id.numericField)
	public NumberEdit numericField;

	/**
	 * The entry being edited; each listener casts it to the subtype that bind matched, so it has
	 * to stay the same object of the same type after binding.
	 */
	public AbstractZusatzdienstleistungDTO dto;

	// Listeners fire while the widgets are being filled; changes are only written back once binding is done
	public boolean bound = false;

	public ZusatzdienstleistungView(Context context) {
		super(context);
	}

	/**
	 * Builds through the inflating subclass so the widget fields are set before bind uses them;
	 * isExtraField hides the name label and, for checkbox entries, puts the name on the checkbox
	 * instead.
	 */
	public static ZusatzdienstleistungView create(Context context, AbstractZusatzdienstleistungDTO dto, boolean isExtraField) {
		ZusatzdienstleistungView view = ZusatzdienstleistungView_.build(context);
		view.bind(dto, isExtraField);
		return view;
	}

	private void bind(AbstractZusatzdienstleistungDTO dto, boolean isExtraField) {
		this.dto = dto;
		
		nameView.setVisibility(isExtraField ? View.GONE : View.VISIBLE);
		nameView.setText(dto.getName());

		// The order of these checks decides which widget appears; an entry matching none of them
		// changes no widget's visibility yet is still marked bound.
		if (dto instanceof AnzahlZusatzdienstleistungTextBoxDTO) {
			bindTextBox((AnzahlZusatzdienstleistungTextBoxDTO) dto);
		} else if (dto instanceof AnzahlZusatzdienstleistungComboBoxDTO) {
			bindCountCombo((AnzahlZusatzdienstleistungComboBoxDTO) dto);
		} else if (dto instanceof GruppierteZusatzdienstleistungComboBoxDTO) {
			bindGroupedCombo((GruppierteZusatzdienstleistungComboBoxDTO) dto);
		} else if (dto instanceof CheckboxZusatzdienstleistungDTO) {
			bindCheckbox((CheckboxZusatzdienstleistungDTO) dto, isExtraField);
		}

		bound = true;
	}

	private void bindCheckbox(CheckboxZusatzdienstleistungDTO dto, boolean isExtraField) {
		checkbox.setVisibility(View.VISIBLE);
		checkbox.setChecked(dto.isVorausgewaehlt());
		// Null clears the checkbox label, because the name label already shows the name in that
		// case.
		checkbox.setText(isExtraField ? dto.getName() : null);
	}

	private void bindGroupedCombo(GruppierteZusatzdienstleistungComboBoxDTO dto) {
		spinner.setVisibility(View.VISIBLE);
		SimpleDtoAdapter adapter = new SimpleDtoAdapter(getContext(), dto.getAuswahl());
		// Sorting happens before the adapter reaches the spinner, so positions used below refer to
		// the sorted order.
		adapter.sort();
		spinner.setAdapter(adapter);
		// A fresh object carrying just the preselected id is handed to getPosition to find where
		// that option sits after sorting.
		SimpleZusatzdienstleistungDTO selected = new SimpleZusatzdienstleistungDTO();
		selected.setId(dto.getVorausgewaehltId());
		spinner.setSelection(adapter.getPosition(selected));
	}

	private void bindCountCombo(AnzahlZusatzdienstleistungComboBoxDTO dto) {
		spinner.setVisibility(View.VISIBLE);
		List<Integer> zahlen = new ArrayList<>();
		// Offers the choices 1 up to the maximum, with a missing maximum treated as 1; for example
		// a maximum of 4 yields 1, 2, 3, 4.
		for (int i = 1; i <= ObjectUtils.defaultIfNull(dto.getMaximalerWert(), 1); i++) {
			zahlen.add(i);
		}
		// indexOf compares boxed Integers with equals, so a default of 3 among 1 to 4 selects
		// position 2.
		int defaultPosition = zahlen.indexOf(dto.getStandardWert());
		spinner.setAdapter(new IntegerAdapter(getContext(), zahlen));
		spinner.setSelection(defaultPosition);
	}

	private void bindTextBox(AnzahlZusatzdienstleistungTextBoxDTO dto) {
		numericField.setVisibility(View.VISIBLE);
		// A null default leaves the field empty instead of showing text.
		if (dto.getStandardWert() != null) {
			numericField.setText(String.valueOf(dto.getStandardWert()));
		}
		// Every keystroke is checked against the inclusive range 1 to the entry's maximum.
		numericField.setFilters(new InputFilter[] { new NumberRangeFilter(1, dto.getMaximalerWert()) });
	}

	@CheckedChange(R.id.checkbox)
	public void onCheckedChanged(boolean isChecked) {
		// Stores the new state as the entry's preselection, so the entry carries the user's
		// choice.
		if (bound) {
			((CheckboxZusatzdienstleistungDTO) dto).setVorausgewaehlt(isChecked);
		}
	}

	@ItemSelect(R.id.spinner)
	public void onItemSelected(boolean selected, Object selectedItem) {
		if (bound) {
			// The selected item is an Integer for count spinners and an option object for grouped
			// spinners, matching the adapter each bind step installed; a missing selection stores
			// a null id.
			if (dto instanceof AnzahlZusatzdienstleistungComboBoxDTO) {
				((AnzahlZusatzdienstleistungComboBoxDTO) dto).setStandardWert((Integer) selectedItem);
			} else if (dto instanceof GruppierteZusatzdienstleistungComboBoxDTO) {
				((GruppierteZusatzdienstleistungComboBoxDTO) dto).setVorausgewaehltId(selectedItem != null ? ((SimpleZusatzdienstleistungDTO) selectedItem).getId() : null);
			}
		}
	}

	@TextChange(R.id.numericField)
	public void onTextChanged(CharSequence text) {
		// Blank text stores null; otherwise the text is parsed, so "12" stores 12.
		if (bound) {
			((AnzahlZusatzdienstleistungTextBoxDTO) dto).setStandardWert(StringUtils.isNotBlank(text) ? Integer.parseInt(text.toString()) : null);
		}
	}

	/**
	 * Spinner adapter for the grouped options, labelled by name.
	 */
	public class SimpleDtoAdapter extends ListAdapterBase<SimpleZusatzdienstleistungDTO> {

		public SimpleDtoAdapter(Context context, List<SimpleZusatzdienstleistungDTO> list) {
			super(context, android.R.layout.simple_spinner_dropdown_item, 0, list);
		}

		@Override
		public long getItemId(int i) {
			// Reports each option's own id as its row id.
			return getItem(i).getId();
		}

		@Override
		public String toDisplayString(SimpleZusatzdienstleistungDTO s) {
			return s.getName();
		}
		
		/**
		 * Orders by the order value, then by the displayed name; two options with order 1 named
		 * "B" and "A" end up as "A", "B". ObjectUtils.compare puts null before any non-null value.
		 */
		public int compareByOrder(SimpleZusatzdienstleistungDTO a, SimpleZusatzdienstleistungDTO b) {
			int order = ObjectUtils.compare(a.getReihenfolge(), b.getReihenfolge());
			if (order == 0) {
				order = ObjectUtils.compare(toDisplayString(a), toDisplayString(b));
			}
			return order;
		}

		public void sort() {
			sort(this::compareByOrder);
		}

	}

	/**
	 * Adds nothing to the base adapter beyond fixing the dropdown row layout.
	 */
	public class IntegerAdapter extends ListAdapterBase<Integer> {

		public IntegerAdapter(Context context, List<Integer> numbers) {
			super(context, android.R.layout.simple_spinner_dropdown_item, 0, numbers);
		}

	}

	public class NumberRangeFilter implements InputFilter {
		public Integer minimum;
		public Integer maximum;

		public NumberRangeFilter(Integer minimum, Integer maximum) {
			this.minimum = minimum;
			this.maximum = maximum;
		}

		/**
		 * Both bounds are inclusive.
		 */
		private boolean inRange(Integer number) {
			return ObjectUtils.compare(number, minimum) >= 0 && ObjectUtils.compare(number, maximum) <= 0;
		}

		// Accepts the edit only if the resulting text is empty or a number within the range
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Rebuilds the text as it would read after the edit: kept prefix, inserted part, kept
			// suffix. With range 1 to 20, typing "5" after "1" gives "15" and is accepted; typing
			// "5" after "3" gives "35" and is refused.
			String input = String.valueOf(dest.subSequence(0, dstart)) //
					+ source.subSequence(start, end) //
					+ dest.subSequence(dend, dest.length());

			if (StringUtils.isBlank(input)) {
				// Returning null keeps the edit as typed, so clearing the field is allowed.
				return null;
			}
			if (inRange(Integer.parseInt(input))) {
				return null;
			}
			// An empty result drops the inserted characters, leaving the previous text.
			return "";
		}
	}

}
