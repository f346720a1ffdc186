// Stand-in for the desugared-library type j$.util.function.LongConsumer (D8 prefix): the java.util.function.LongConsumer members the code uses.
package j$.util.function;

@FunctionalInterface
public interface LongConsumer {

    void accept(long value);
}
