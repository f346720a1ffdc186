/*
 * Comparator that inverts another comparator's result.
 */
package app.util.collections2;

public class ReversedComparator<T> implements java.util.Comparator<T> {
    public java.util.Comparator<T> delegate;

    public ReversedComparator(java.util.Comparator<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> ReversedComparator<T> wrap(java.util.Comparator<T> delegate) {
        return new ReversedComparator<T>(delegate);
    }

    @Override
    public int compare(T object1, T object2) {
        // Negates the delegate's answer, so a delegate result of 3 becomes -3 and equal elements
        // still compare as 0.
        return delegate.compare(object1, object2) * -1;
    }
}
