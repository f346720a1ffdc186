/*
 * Passes each touch on the camera view to a pinch-zoom listener and a tap-focus listener built on
 * the same fragment.
 */
package app.camera2;

import android.view.MotionEvent;
import android.view.View;

public class CameraTouchListener implements View.OnTouchListener {

	public PinchZoomListener scaleListener;
	public TapFocusListener focusListener;


	/**
	 * Constructor.
	 * @param fragment Camera fragment.
	 */
	public CameraTouchListener(CameraFragment fragment) {
		scaleListener = new PinchZoomListener(fragment);
		focusListener = new TapFocusListener(fragment);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleListener.onTouch(v, event);
		focusListener.onTouch(v, event);
		// Always consumes the event, whatever either listener returns, so the view keeps getting
		// the rest of the gesture.
		return true;
	}
}
