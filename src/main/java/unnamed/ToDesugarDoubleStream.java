/*
 * Each stream that sequential, parallel, unordered or onClose returns is rewrapped, so the caller
 * keeps a j$ DoubleStream through the whole chain. Iteration, queries and close go straight to the
 * java stream.
 */
package unnamed;

import j$.util.Spliterator;
import j$.util.stream.DoubleStream;

import java.util.Iterator;

/**
 * Wrapper implementing j$.util.stream.DoubleStream by delegating to a java.util.stream.DoubleStream;
 * the j$ type has only the BaseStream members.
 */
public final class ToDesugarDoubleStream implements DoubleStream {
  /**
   * Read by FromDesugarDoubleStream.wrap to unwrap a round trip.
   */
  final java.util.stream.DoubleStream delegate;

  private ToDesugarDoubleStream(java.util.stream.DoubleStream delegate) {
    this.delegate = delegate;
  }

  public static DoubleStream wrap(java.util.stream.DoubleStream delegate) {
    // There is no unwrap branch here, unlike the other wrap methods. Any non-null stream gets a
    // new wrapper, and null stays null.
    return delegate == null ? null : new ToDesugarDoubleStream(delegate);
  }

  @Override
  public Iterator iterator() {
    return delegate.iterator();
  }

  @Override
  public Spliterator spliterator() {
    return ToDesugarSpliterator.wrap(delegate.spliterator());
  }

  @Override
  public boolean isParallel() {
    return delegate.isParallel();
  }

  @Override
  public DoubleStream sequential() {
    return wrap(delegate.sequential());
  }

  @Override
  public DoubleStream parallel() {
    return wrap(delegate.parallel());
  }

  @Override
  public DoubleStream unordered() {
    return wrap(delegate.unordered());
  }

  @Override
  public DoubleStream onClose(Runnable closeHandler) {
    // The Runnable is passed on unconverted. It runs when close() reaches the delegate's pipeline.
    return wrap(delegate.onClose(closeHandler));
  }

  @Override
  public void close() {
    delegate.close();
  }
}
