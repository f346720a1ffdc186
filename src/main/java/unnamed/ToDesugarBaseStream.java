/*
 * Every java stream that enters the j$ side passes through wrap. Each method that yields a new
 * stream runs its result through wrap again, so a chain such as parallel().unordered() never
 * leaves the j$ types. Null stays null. A FromDesugarBaseStream is unwrapped to the j$ stream it
 * carries rather than gaining a second layer.
 */
package unnamed;

import j$.util.Spliterator;
import j$.util.stream.BaseStream;

import java.util.Iterator;

/**
 * Wrapper implementing j$.util.stream.BaseStream by delegating to a java.util.stream.BaseStream.
 * wrap hands streams of the four stream kinds to their own wrappers, so a parallel() or
 * unordered() result keeps its stream type.
 */
public final class ToDesugarBaseStream implements BaseStream {
  /**
   * Read by FromDesugarBaseStream.wrap to unwrap a round trip.
   */
  final java.util.stream.BaseStream delegate;

  private ToDesugarBaseStream(java.util.stream.BaseStream delegate) {
    this.delegate = delegate;
  }

  /**
   * The FromDesugarBaseStream test comes before the kind tests, so a round trip returns the
   * original j$ object. A plain wrapper is built only for a stream of none of the four known
   * kinds.
   */
  public static BaseStream wrap(java.util.stream.BaseStream delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarBaseStream) {
      return ((FromDesugarBaseStream) delegate).delegate;
    } else if (delegate instanceof java.util.stream.Stream) {
      return ToDesugarStream.wrap((java.util.stream.Stream) delegate);
    } else if (delegate instanceof java.util.stream.IntStream) {
      return IntStreamAdapter.adaptJavaIntStream((java.util.stream.IntStream) delegate);
    } else if (delegate instanceof java.util.stream.LongStream) {
      return LongStreamAdapter.adaptJavaLongStream((java.util.stream.LongStream) delegate);
    } else if (delegate instanceof java.util.stream.DoubleStream) {
      return ToDesugarDoubleStream.wrap((java.util.stream.DoubleStream) delegate);
    } else {
      return new ToDesugarBaseStream(delegate);
    }
  }

  @Override
  public Iterator iterator() {
    // The java.util.Iterator goes back unconverted because both sides use that type. Only the
    // spliterator needs a wrap.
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
  public BaseStream sequential() {
    // This goes through wrap, not the constructor, so a typed stream returned here still gets its
    // typed wrapper.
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
    return wrap(delegate.onClose(closeHandler));
  }

  @Override
  public void close() {
    delegate.close();
  }
}
