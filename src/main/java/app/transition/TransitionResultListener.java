/*
 * Callback for a transition's outcome, which is null when the user cancels the progress dialog.
 */
package app.transition;

import androidx.annotation.Nullable;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

public interface TransitionResultListener<T extends BasicResponseDTO> {
  void onTransitionResult(@Nullable T result);
}
