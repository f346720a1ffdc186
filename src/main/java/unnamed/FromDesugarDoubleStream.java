/*
 * Static-only bridge whose wrap prefers unwrapping a ToDesugarDoubleStream over building a new
 * pipeline.
 */
package unnamed;

import java.util.stream.DoubleStream;
import java.util.stream.StreamSupport;

/**
 * Converts a j$.util.stream.DoubleStream to a java.util.stream.DoubleStream: a ToDesugarDoubleStream
 * gives back its delegate, any other stream is read through its spliterator.
 */
public final class FromDesugarDoubleStream {

  private FromDesugarDoubleStream() {
  }

  public static DoubleStream wrap(j$.util.stream.DoubleStream delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarDoubleStream) {
      return ((ToDesugarDoubleStream) delegate).delegate;
    } else {
      // The rebuilt stream keeps the delegate's parallel flag and unboxes each element by casting
      // it to Double. It registers the delegate's close, so closing the result closes the source.
      return StreamSupport.stream(FromDesugarSpliterator.wrap(delegate.spliterator()), delegate.isParallel())
          .mapToDouble(value -> ((Double) value).doubleValue())
          .onClose(delegate::close);
    }
  }
}
