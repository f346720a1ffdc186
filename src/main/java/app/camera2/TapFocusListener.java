/*
 * Turns single taps on a view into focus requests. As the view's touch listener it passes every
 * event to a GestureDetector, and each single tap goes to CameraFragment.focusAt as whole pixel
 * coordinates, e.g. a tap at (120.7, 300.2) becomes (120, 300).
 */
package app.camera2;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TapFocusListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public final CameraFragment fragment;
    public GestureDetector gestureDetector;

    public TapFocusListener(CameraFragment fragment) {
        this.fragment = fragment;
        // The fragment must be attached, since the detector is built from its activity.
        gestureDetector = new GestureDetector(fragment.getActivity(), this);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        fragment.focusAt(new Point((int) e.getX(), (int) e.getY()));
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
