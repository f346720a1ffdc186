/*
 * Turns pinch gestures into step-wise zoom changes on the camera fragment.
 */
package app.camera2;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener implements View.OnTouchListener {

	public final CameraFragment fragment;
	public ScaleGestureDetector detector;
	public int zoomLevel = 0; // 0 -> no zoom (default)

	/**
	 * Constructor.
	 * @param fragment Camera fragment.
	 */
	public PinchZoomListener(CameraFragment fragment) {
		this.fragment = fragment;
		this.detector = new ScaleGestureDetector(fragment.getActivity(), this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Each scale callback moves one step, whatever the size of the pinch; a factor of exactly
		// 1.0 counts as zooming out.
		if (detector.getScaleFactor() > 1.0f)
			zoomLevel++;
		else
			zoomLevel--;
		// Keeps the level setZoom returns, so the next step starts from that value rather than
		// from the requested one.
		zoomLevel = fragment.setZoom(zoomLevel);
		return true;
	}
}
