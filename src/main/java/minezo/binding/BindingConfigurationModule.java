/*
 * Guice module that wires the binding framework: it binds several interfaces to their
 * implementations and registers one binding-provider instance for each provider class, each under
 * a name equal to that class's fully qualified name. configure then calls
 * providesBasicTypeCoercions and adds each resulting CoercionTuple to a Guice set binding, before
 * binding TypeCoercer to TypeCoercerImpl. Each coercion is an anonymous class that turns one
 * source type into one target type, and several of them share the same target.
 */
package minezo.binding;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import app.common.util.text.StringChecks;

import app.binding.provider.DateEditBindingProvider;
import app.binding.provider.FloatingMenuBindingProvider;
import app.binding.provider.GridAdapterViewBindingProvider;
import app.binding.provider.MoneyEditBindingProvider;
import app.binding.provider.SearchableSpinnerBindingProvider;

import minezo.binding.bindingProviders.AbsSpinnerViewProvider;
import minezo.binding.bindingProviders.AdapterViewProvider;
import minezo.binding.bindingProviders.BindingProvider;
import minezo.binding.bindingProviders.CompoundButtonProvider;
import minezo.binding.bindingProviders.ExpandableListViewProvider;
import minezo.binding.bindingProviders.ImageViewProvider;
import minezo.binding.bindingProviders.ListViewProvider;
import minezo.binding.bindingProviders.ProgressBarProvider;
import minezo.binding.bindingProviders.RatingBarProvider;
import minezo.binding.bindingProviders.SeekBarProvider;
import minezo.binding.bindingProviders.SwipeRefreshLayoutProvider;
import minezo.binding.bindingProviders.TextViewProvider;
import minezo.binding.bindingProviders.ViewAnimatorProvider;
import minezo.binding.bindingProviders.ViewProvider;
import minezo.binding.coercion.Coercion;
import minezo.binding.coercion.CoercionTuple;
import minezo.binding.coercion.TypeCoercer;
import minezo.binding.coercion.TypeCoercerImpl;
import minezo.binding.pojo.PojoViewModelWrapperFactory;
import minezo.binding.pojo.PropertyContainerFactory;
import minezo.binding.supportV7.bindingProviders.RecyclerViewProvider;
import minezo.binding.v30.bindingProviders.ListViewProviderV30;
import minezo.binding.v30.bindingProviders.ViewPagerViewProviderV30;
import minezo.binding.v30.bindingProviders.ViewProviderV30;

import java.io.File;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import roboguice.util.Ln;

@SuppressWarnings({"unchecked", "rawtypes"})
public class BindingConfigurationModule extends AbstractModule {

	// Anchored at both ends, so only unsigned plain decimals match: "12" and "12.5" pass, while
	// "-1", "1e3", "1,5" and "1." fail; the String-to-Double coercion pads a leading or trailing
	// dot before testing.
	public static final Pattern doublePattern = Pattern.compile("^\\d+(\\.\\d+)?$");

	// The type parameters tie the converter to the source and target classes at compile time; the
	// raw arrayToList further down is passed without that check.
	private <S, T> void add(
			Collection<CoercionTuple> coercionTuples,
			Class<S> source, 
			Class<T> target, 
			Coercion<S, T> converter) {
		coercionTuples.add(new CoercionTuple(source, target, converter));
	}

	@Override
	public void configure() {
		bind(Binder.class).to(BinderImpl.class);

		bind(AttributeBinder.class).to(AttributeBinderImpl.class);

		bind(BindingSyntaxResolver.class).to(BindingSyntaxResolverImpl.class);

		bind(PropertyContainerFactory.class).to(PojoViewModelWrapperFactory.class);

		// Each provider is built once when the module configures and shared from then on, keyed by
		// its getName string such as "minezo.binding.bindingProviders.SeekBarProvider"; moving or
		// renaming a provider class changes the key that lookups must use.
		bind(BindingProvider.class).annotatedWith(Names.named(SeekBarProvider.class.getName())).toInstance(new SeekBarProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(RatingBarProvider.class.getName())).toInstance(new RatingBarProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(ProgressBarProvider.class.getName())).toInstance(new ProgressBarProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(ViewAnimatorProvider.class.getName())).toInstance(new ViewAnimatorProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(CompoundButtonProvider.class.getName())).toInstance(new CompoundButtonProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(ImageViewProvider.class.getName())).toInstance(new ImageViewProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(ExpandableListViewProvider.class.getName())).toInstance(new ExpandableListViewProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(AbsSpinnerViewProvider.class.getName())).toInstance(new AbsSpinnerViewProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(ListViewProvider.class.getName())).toInstance(new ListViewProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(AdapterViewProvider.class.getName())).toInstance(new AdapterViewProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(TextViewProvider.class.getName())).toInstance(new TextViewProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(ViewProvider.class.getName())).toInstance(new ViewProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(ListViewProviderV30.class.getName())).toInstance(new ListViewProviderV30());

		bind(BindingProvider.class).annotatedWith(Names.named(ViewPagerViewProviderV30.class.getName())).toInstance(new ViewPagerViewProviderV30());

		bind(BindingProvider.class).annotatedWith(Names.named(ViewProviderV30.class.getName())).toInstance(new ViewProviderV30());

		bind(BindingProvider.class).annotatedWith(Names.named(SwipeRefreshLayoutProvider.class.getName())).toInstance(new SwipeRefreshLayoutProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(RecyclerViewProvider.class.getName())).toInstance(new RecyclerViewProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(DateEditBindingProvider.class.getName())).toInstance(new DateEditBindingProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(FloatingMenuBindingProvider.class.getName())).toInstance(new FloatingMenuBindingProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(MoneyEditBindingProvider.class.getName())).toInstance(new MoneyEditBindingProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(GridAdapterViewBindingProvider.class.getName())).toInstance(new GridAdapterViewBindingProvider());

		bind(BindingProvider.class).annotatedWith(Names.named(SearchableSpinnerBindingProvider.class.getName())).toInstance(new SearchableSpinnerBindingProvider());

		// A set binding lets every tuple here join one injectable Set of CoercionTuple, and other
		// modules may add to the same set.
		Multibinder<CoercionTuple> multibinder = Multibinder.newSetBinder(binder(), CoercionTuple.class);
		for (CoercionTuple st : this.providesBasicTypeCoercions()) {
			multibinder.addBinding().toInstance(st);
		}

		bind(TypeCoercer.class).to(TypeCoercerImpl.class);
	}

	// Builds a new list on each call, in insertion order. Some targets have several sources:
	// Boolean has six (Object, String, Number, Void, Collection, Object[]) and List has ten, so
	// which one applies to a value is left to whatever reads the set.
	public Collection<CoercionTuple> providesBasicTypeCoercions() {
		Collection<CoercionTuple> c = new ArrayList<CoercionTuple>();

		// Anything to string:
		add(c, Object.class, String.class, new Coercion<Object, String>() {
			public String coerce(Object data) {
				// A null value throws NullPointerException here.
				return data.toString();
			}
		});
		// Object to boolean
		add(c, Object.class, Boolean.class, new Coercion<Object, Boolean>() {
			public Boolean coerce(Object data) {
				// Any non-null value gives true, whatever its content.
				return data != null;
			}
		});
		// String to double
		add(c, String.class, Double.class, new Coercion<String, Double>() {
			public Double coerce(String data) {
				// Traces: ".5" becomes "0.5" and yields 0.5; "3." becomes "3.0"; "." becomes "0."
				// and then "0.0"; "-2" fails the pattern, so a warning is logged and null
				// returned. Text that fails hasContent returns null with no warning.
				if (StringChecks.hasContent(data)) {
					if (data.startsWith(".")) data = "0" + data;
					if (data.endsWith(".")) data = data + "0";
					if (doublePattern.matcher(data).find()) {
						return Double.valueOf(data);
					} else {
						Ln.w("Double-Wert %s hat falsches Format", data);
					}
				}
				return null;
			}
		});

		add(c, String.class, BigDecimal.class, new Coercion<String, BigDecimal>() {
			@Override
			public BigDecimal coerce(String data) {
				// isNaN only screens null, empty and a lone "-"; other malformed text such as
				// "abc" or " 5" reaches the constructor and throws NumberFormatException.
				return isNaN(data) ? null : new BigDecimal(data);
			}
		});
		add(c, BigDecimal.class, Double.class, new Coercion<BigDecimal, Double>() {
			@Override
			public Double coerce(BigDecimal data) {
				return data.doubleValue();
			}
		});
		// String to BigInteger
		add(c, String.class, BigInteger.class, new Coercion<String, BigInteger>() {
			public BigInteger coerce(String data) {
				return isNaN(data) ? null : new BigInteger(data);
			}
		});
		// String to long
		add(c, String.class, Long.class, new Coercion<String, Long>() {
			public Long coerce(String data) {
				// Values outside the long range, such as "9223372036854775808", throw
				// NumberFormatException instead of returning null.
				return isNaN(data) ? null : Long.valueOf(data);
			}
		});
		// String to int
		add(c, String.class, Integer.class, new Coercion<String, Integer>() {
			public Integer coerce(String data) {
				// Values outside the int range, such as "2147483648", throw NumberFormatException.
				return isNaN(data) ? null : Integer.valueOf(data);
			}
		});
		add(c, Long.class, Byte.class, new Coercion<Long, Byte>() {
			public Byte coerce(Long data) {
				// byteValue keeps only the low 8 bits: 300L gives 44, since 300 = 256 + 44. A null
				// input returns null.
				return data != null ? data.byteValue() : null;
			}
		});
		add(c, Long.class, Short.class, new Coercion<Long, Short>() {
			public Short coerce(Long data) {
				// shortValue keeps the low 16 bits: 70000L gives 4464, since 70000 = 65536 + 4464.
				return data != null ? data.shortValue() : null;
			}
		});
		add(c, Long.class, Integer.class, new Coercion<Long, Integer>() {
			public Integer coerce(Long data) {
				// intValue keeps the low 32 bits: 4294967297L gives 1.
				return data != null ? data.intValue() : null;
			}
		});
		add(c, Number.class, Long.class, new Coercion<Number, Long>() {
			public Long coerce(Number data) {
				// Fractions are truncated toward zero, so 2.9 gives 2 and -2.9 gives -2.
				return data.longValue();
			}
		});
		add(c, Double.class, Float.class, new Coercion<Double, Float>() {
			public Float coerce(Double data) {
				// Narrowing to float can lose precision or overflow to infinity for very large
				// doubles.
				return data.floatValue();
			}
		});
		add(c, Long.class, Double.class, new Coercion<Long, Double>() {
			public Double coerce(Long data) {
				return data.doubleValue();
			}
		});

		add(c, String.class, Boolean.class, new Coercion<String, Boolean>() {
			public Boolean coerce(String data) {
				// Null and blank text both count as empty. "  FALSE " gives false, while "no" or
				// "0" give true, because only the word false and empty text map to false.
				String stringData = data == null ? "" : data.trim();
				if (stringData.equalsIgnoreCase("false") || stringData.length() == 0) {
					return false;
				}
				return true;
			}
		});
		add(c, Number.class, Boolean.class, new Coercion<Number, Boolean>() {
			@Override
			public Boolean coerce(Number data) {
				// longValue truncates first, so 0.5 counts as zero and gives false.
				return data.longValue() != 0;
			}
		});
		// Null
		add(c, Void.class, Boolean.class, new Coercion<Void, Boolean>() {
			public Boolean coerce(Void data) {
				// Void has no instances, so the only input is null, which always maps to false.
				return false;
			}
		});
		add(c, Collection.class, Boolean.class, new Coercion<Collection, Boolean>() {
			public Boolean coerce(Collection data) {
				// A null collection throws NullPointerException here instead of giving false.
				return !data.isEmpty();
			}
		});

		// Object to list:
		add(c, Object.class, List.class, new Coercion<Object, List>() {
			public List coerce(Object data) {
				// Yields an immutable one-element list, even when the value is itself a list or an
				// array.
				return Collections.singletonList(data);
			}
		});
		add(c, Object[].class, List.class, new Coercion<Object[], List>() {
			public List coerce(Object[] data) {
				// The list is a fixed-size view over the same array: set writes through to it, and
				// add or remove throw UnsupportedOperationException.
				return Arrays.asList(data);
			}
		});
		add(c, Object[].class, Boolean.class, new Coercion<Object[], Boolean>() {
			public Boolean coerce(Object[] data) {
				// Null and empty arrays both give false; any element, even a null one, gives true.
				return !(data == null || data.length == 0);
			}
		});
		add(c, Float.class, Double.class, new Coercion<Float, Double>() {
			public Double coerce(Float data) {
				return data.doubleValue();
			}
		});

		// Raw type so it can be registered for every primitive array class
		Coercion arrayToList = new Coercion<Object, List>() {
			// Array.get boxes each element, so int[]{1, 2} becomes a list of two Integer values.
			// The list wraps the new copy, so later changes to the source array do not show in it.
			public List<Object> coerce(Object value) {
				Object[] tmp = new Object[Array.getLength(value)];
				for (int i = 0; i < tmp.length; i++) {
					tmp[i] = Array.get(value, i);
				}
				return Arrays.asList(tmp);
			}
		};

		// One coercion object is registered under all eight primitive array classes, because
		// Object[] does not match them.
		add(c, byte[].class, List.class, arrayToList);
		add(c, short[].class, List.class, arrayToList);
		add(c, int[].class, List.class, arrayToList);
		add(c, long[].class, List.class, arrayToList);
		add(c, float[].class, List.class, arrayToList);
		add(c, double[].class, List.class, arrayToList);
		add(c, char[].class, List.class, arrayToList);
		add(c, boolean[].class, List.class, arrayToList);

		add(c, String.class, File.class, new Coercion<String, File>() {
			public File coerce(String data) {
				// Only wraps the path; the file is not checked to exist, and null throws
				// NullPointerException.
				return new File(data);
			}
		});

		// Object to object array
		add(c, Object.class, Object[].class, new Coercion<Object, Object[]>() {
			public Object[] coerce(Object data) {
				// Any value, including an existing array, is wrapped as the single element of a
				// new Object[].
				return new Object[] { data };
			}
		});

		// Collection to object array
		add(c, Collection.class, Object[].class, new Coercion<Collection, Object[]>() {
			public Object[] coerce(Collection data) {
				// toArray copies the elements into a new Object[] in the collection's iteration
				// order.
				return data.toArray();
			}
		});
		return c;
	}

	// Treats null or empty text (per StringChecks) and a lone minus sign, even with surrounding
	// spaces, as no number, so those inputs give null instead of a parse exception.
	private boolean isNaN(String data) {
		return StringChecks.isNullOrEmpty(data) || data.trim().equals("-");
	}
}
