/*
 * Shared comparator that orders sizes by ascending width times height, delegating to
 * CameraSizeSelector.compareByArea.
 */
package app.camera;

import app.util.collections2.Size;

import java.util.Comparator;

public final class AreaComparator implements Comparator<Size> {

    public static final AreaComparator INSTANCE = new AreaComparator();

    private AreaComparator() {
    }

    @Override
    public int compare(Size left, Size right) {
        return CameraSizeSelector.compareByArea(left, right);
    }

}
