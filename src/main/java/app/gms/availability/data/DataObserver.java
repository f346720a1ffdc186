package app.gms.availability.data;

import androidx.annotation.NonNull;

/**
 * Receives changes of a data set, as a whole or by position ranges.
 */
public interface DataObserver {
  /** Called when the data has changed. */
  void onChanged();

  /**
   * Used to notify a range of items that new items have been inserted
   *
   * @param positionStart The first position that has been inserted.
   * @param itemCount The number of positions that have been inserted.
   * @param payload A further value passed along with the range.
   */
  void onItemRangeInserted(
      @NonNull int positionStart, @NonNull int itemCount, @NonNull int payload);

  /**
   * Used to notify a range of items that they should update themselves
   *
   * @param positionStart The first position that has been changed.
   * @param itemCount The number of positions that have been changed.
   */
  void onItemRangeChanged(@NonNull int positionStart, @NonNull int itemCount);

  /**
   * Used to notify a range of items that they have been moved
   *
   * @param fromPosition The staring position of the moved item
   * @param toPosition The go to position of the item.
   */
  void onItemRangeMoved(@NonNull int fromPosition, @NonNull int toPosition);

  /**
   * Used to notify a range of items that they have been removed
   *
   * @param positionStart The first position that has been removed.
   * @param itemCount The number of positions that have been removed.
   */
  void onItemRangeRemoved(@NonNull int positionStart, @NonNull int itemCount);

  /** An object that can register a DataObserver so changes can be notified. */
  public interface Observable2 {
    /**
     * Add an observer such that it is notified when items are added, removed, or changed
     *
     * @param observer The observer to attach to the collection
     */
    void registerObserver(@NonNull DataObserver observer);

    /**
     * Remove a registered observer.
     *
     * @param observer The observer to unregister
     */
    void unregisterObserver(@NonNull DataObserver observer);
  }
}
