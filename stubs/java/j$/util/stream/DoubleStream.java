// Stand-in for the desugared-library type j$.util.stream.DoubleStream (D8 prefix): only the BaseStream members, the code uses no others.
package j$.util.stream;

@SuppressWarnings("rawtypes")
public interface DoubleStream extends BaseStream {
}
