/*
 * Adapts a j$.util.stream.BaseStream to java.util.stream.BaseStream. Every call that returns a
 * stream goes back through wrap, so each result is wrapped again by its kind. iterator, isParallel
 * and close go straight to the delegate, and spliterator is converted by FromDesugarSpliterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.stream.BaseStream;

/**
 * Wrapper implementing java.util.stream.BaseStream by delegating to a j$.util.stream.BaseStream.
 * wrap hands streams of the four stream kinds to their own wrappers, so a parallel() or
 * unordered() result keeps its stream type.
 */
public final class FromDesugarBaseStream implements BaseStream {
  /**
   * Read by ToDesugarBaseStream.wrap to unwrap a round trip.
   */
  final j$.util.stream.BaseStream delegate;

  private FromDesugarBaseStream(j$.util.stream.BaseStream delegate) {
    this.delegate = delegate;
  }

  public static BaseStream wrap(j$.util.stream.BaseStream delegate) {
    // Null goes through as null.
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarBaseStream) {
      return ((ToDesugarBaseStream) delegate).delegate;
    } else if (delegate instanceof j$.util.stream.Stream) {
      return FromDesugarStream.wrap((j$.util.stream.Stream) delegate);
    } else if (delegate instanceof j$.util.stream.IntStream) {
      return JavaIntStreamAdapter.adaptIntStream((j$.util.stream.IntStream) delegate);
    } else if (delegate instanceof j$.util.stream.LongStream) {
      return JavaLongStreamAdapter.adaptLongStream((j$.util.stream.LongStream) delegate);
    } else if (delegate instanceof j$.util.stream.DoubleStream) {
      return FromDesugarDoubleStream.wrap((j$.util.stream.DoubleStream) delegate);
    } else {
      // Only a stream of none of the four kinds gets this plain wrapper.
      return new FromDesugarBaseStream(delegate);
    }
  }

  @Override
  public Iterator iterator() {
    // The delegate's iterator is returned without conversion.
    return delegate.iterator();
  }

  @Override
  public Spliterator spliterator() {
    return FromDesugarSpliterator.wrap(delegate.spliterator());
  }

  @Override
  public boolean isParallel() {
    return delegate.isParallel();
  }

  @Override
  public BaseStream sequential() {
    return wrap(delegate.sequential());
  }

  @Override
  public BaseStream parallel() {
    return wrap(delegate.parallel());
  }

  @Override
  public BaseStream unordered() {
    return wrap(delegate.unordered());
  }

  @Override
  public BaseStream onClose(Runnable closeHandler) {
    // The handler is passed on unchanged, and the stream that comes back is wrapped again.
    return wrap(delegate.onClose(closeHandler));
  }

  @Override
  public void close() {
    delegate.close();
  }
}
