/*
 * Forwards every DataObserver callback to a set of registered observers, so one object can be the
 * observer that a data source reports to and the observable that others register with.
 */
package app.gms.availability.data;

import androidx.annotation.NonNull;

import java.util.HashSet;

public final class ObserverSet implements DataObserver.Observable2, DataObserver {
  /**
   * A HashSet holds each observer once: registering twice adds nothing and one unregister removes
   * it. Notification order follows the set's iteration order, not registration order.
   */
  public HashSet<DataObserver> observers = new HashSet<>();

  @Override
  public final void onItemRangeChanged(@NonNull int start, @NonNull int count) {
    // Callbacks must not register or unregister observers: the set is being iterated, and
    // HashSet's iterator throws ConcurrentModificationException when it changes.
    for (DataObserver callback : observers) {
      callback.onItemRangeChanged(start, count);
    }
  }

  @Override
  public final void onItemRangeInserted(
      @NonNull int start, @NonNull int count, @NonNull int payload) {
    for (DataObserver callback : observers) {
      callback.onItemRangeInserted(start, count, payload);
    }
  }

  @Override
  public final void onItemRangeRemoved(@NonNull int start, @NonNull int count) {
    for (DataObserver callback : observers) {
      callback.onItemRangeRemoved(start, count);
    }
  }

  @Override
  public final void onItemRangeMoved(@NonNull int from, @NonNull int to) {
    for (DataObserver callback : observers) {
      callback.onItemRangeMoved(from, to);
    }
  }

  @Override
  public final void unregisterObserver(@NonNull DataObserver observer) {
    observers.remove(observer);
  }

  @Override
  public final void registerObserver(@NonNull DataObserver observer) {
    observers.add(observer);
  }

  @Override
  public final void onChanged() {
    for (DataObserver callback : observers) {
      callback.onChanged();
    }
  }

  public final void clearObservers() {
    observers.clear();
  }

  public final @NonNull boolean hasObservers() {
    return (observers.isEmpty() == false);
  }
}
