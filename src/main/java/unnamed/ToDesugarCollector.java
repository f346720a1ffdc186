/*
 * Each accessor fetches the delegate's function again on every call and converts it through the
 * matching To-side wrap. The collector's parts therefore cross over one at a time and are never
 * cached here.
 */
package unnamed;

import j$.util.function.BiConsumer;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;
import j$.util.function.Supplier;
import j$.util.stream.Collector;

import java.util.Set;

/**
 * Wrapper implementing j$.util.stream.Collector by delegating to a
 * java.util.stream.Collector; each function it hands out is converted to its j$ form.
 */
public final class ToDesugarCollector implements Collector {
  /**
   * Read by FromDesugarCollector.wrap to unwrap a round trip.
   */
  final java.util.stream.Collector delegate;

  private ToDesugarCollector(java.util.stream.Collector delegate) {
    this.delegate = delegate;
  }

  /**
   * A FromDesugarCollector already holds a j$ Collector, so it is returned as is. Any other input
   * gets a fresh wrapper on each call, so two wraps of one collector are distinct objects.
   */
  public static Collector wrap(java.util.stream.Collector delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarCollector) {
      return ((FromDesugarCollector) delegate).delegate;
    } else {
      return new ToDesugarCollector(delegate);
    }
  }

  @Override
  public Supplier supplier() {
    return ToDesugarSupplier.wrap(delegate.supplier());
  }

  @Override
  public BiConsumer accumulator() {
    return ToDesugarBiConsumer.wrap(delegate.accumulator());
  }

  @Override
  public BinaryOperator combiner() {
    return ToDesugarBinaryOperator.wrap(delegate.combiner());
  }

  @Override
  public Function finisher() {
    return ToDesugarFunction.wrap(delegate.finisher());
  }

  @Override
  public Set characteristics() {
    // The Set goes back unconverted because java.util.Set is common to both sides.
    return delegate.characteristics();
  }
}
