/*
 * Orders documents by their order value through DocumentGridAdapter.compareByOrder, shared as one
 * stateless instance.
 */
package app.attachment.image;

import java.util.Comparator;

/**
 * Comparator, der nach {@link Document2#getOrder()} ordnet
 */
public final class OrderComparator implements Comparator<Document2> {
	public static final OrderComparator INSTANCE = new OrderComparator();

	@Override
	public int compare(final Document2 x, final Document2 y) {
		return DocumentGridAdapter.compareByOrder(x, y);
	}

	private OrderComparator() {
	}
}
