package app.client.ui.adapter.drag;

/**
 * An adapter whose items can be moved to another position by dragging.
 */
public interface DragSortable {

    /**
     * @return whether the item at the position may be dragged
     */
    boolean canReorder(int position);

    /**
     * Moves the item at <tt>src</tt> to the position <tt>dst</tt>.
     */
    void reorderItems(int src, int dst);
}
