/*
 * Lets a j$ Collector be used wherever a java.util.stream.Collector is expected. wrap maps null to
 * null, hands back the java.util collector already held by a ToDesugarCollector, and otherwise
 * builds a new wrapper. The four function accessors ask the delegate afresh on every call and pass
 * its answer through the matching FromDesugar wrap, so the delegate's functions are never cached
 * here.
 */
package unnamed;

import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;

/**
 * Wrapper implementing java.util.stream.Collector by delegating to a
 * j$.util.stream.Collector; each function it hands out is converted to its java.util form.
 */
public final class FromDesugarCollector implements Collector {
  /**
   * Read by ToDesugarCollector.wrap to unwrap a round trip.
   */
  final j$.util.stream.Collector delegate;

  private FromDesugarCollector(j$.util.stream.Collector delegate) {
    this.delegate = delegate;
  }

  public static Collector wrap(j$.util.stream.Collector delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarCollector) {
      return ((ToDesugarCollector) delegate).delegate;
    } else {
      return new FromDesugarCollector(delegate);
    }
  }

  @Override
  public Supplier supplier() {
    return FromDesugarSupplier.wrap(delegate.supplier());
  }

  @Override
  public BiConsumer accumulator() {
    return FromDesugarBiConsumer.wrap(delegate.accumulator());
  }

  @Override
  public BinaryOperator combiner() {
    return FromDesugarBinaryOperator.wrap(delegate.combiner());
  }

  @Override
  public Function finisher() {
    return FromDesugarFunction.wrap(delegate.finisher());
  }

  @Override
  public Set characteristics() {
    // The delegate's Set is returned unconverted and uncopied.
    return delegate.characteristics();
  }
}
