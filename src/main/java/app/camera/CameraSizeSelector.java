/*
 * Picks a camera size from the device's supported list. selectSize converts the Camera.Size list
 * and returns the requested size when that list contains it. Otherwise it asks findBestSize, which
 * tries findClosestSize with each extractor in turn, then a width-only request with no
 * aspect-ratio filter, and finally the largest size by area. findClosestSize keeps sizes within
 * 0.05 of the preferred aspect ratio and, unless choosing for the gallery, only those at least as
 * large in the compared dimension; it then picks the nearest in that dimension.
 */
package app.camera;

import android.hardware.Camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.collections2.Size;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;
import org.apache.commons.lang3.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Selects a supported camera size that comes closest to a preferred size.
 */
public class CameraSizeSelector {

    /**
     * As written, heightExtractor yields width and widthExtractor yields height; findBestSize
     * tries heightExtractor first.
     */
    public static final Transformer<Size, Integer> heightExtractor = size -> size.width;
    public static final Transformer<Size, Integer> widthExtractor = size -> size.height;

    @Nullable
    public static Size findClosestSize(Size preferred, Transformer<Size, Integer> sizeExtractor,
                                        Collection<Size> supportedPreviewSizes,
                                        boolean isGallerySizeSelection) {
        float preferredAspectRatio = 0;
        // The ratio stays 0 when either dimension is zero or negative, which makes every aspect
        // ratio acceptable below.
        if (preferred.height > 0 && preferred.width > 0) {
            preferredAspectRatio = preferred.width * 1.0F / preferred.height;
        }
        final int preferredDimension = sizeExtractor.transform(preferred);
        final float allowedAspectRatioMargin = 0.05F;

        /*
         * Unless looking for a gallery size, only sizes at least as large as
         * the desired dimension are considered
         */
        Collection<Size> rankedPreviewSizes = isGallerySizeSelection
                ? supportedPreviewSizes
                : CollectionUtils.select(supportedPreviewSizes
                , size -> sizeExtractor.transform(size) >= preferredDimension);
        // Starting at Integer.MAX_VALUE lets the first acceptable size win, and the strict
        // comparison keeps the earlier of two equally close sizes.
        int closestDimensionDistance = Integer.MAX_VALUE;
        Size closestResolution = null;

        for (Size size : rankedPreviewSizes) {
            float aspectRatio = size.width * 1.0F / size.height;
            boolean acceptableAspectRatio = preferredAspectRatio == 0
                    || Math.abs(preferredAspectRatio - aspectRatio) < allowedAspectRatioMargin;
            int dimensionValue = sizeExtractor.transform(size);
            // Example: preferred 1280x720 with heightExtractor gives dimension 1280 and ratio
            // 1.778. 1440x1080 fails the ratio test, and 1920x1080 passes with distance 640.
            int difference = dimensionValue - preferredDimension;
            if (acceptableAspectRatio && Math.abs(difference) < closestDimensionDistance) {
                closestDimensionDistance = Math.abs(difference);
                closestResolution = size;
            }
        }
        // Null when no size passes the filters, which sends findBestSize on to its next attempt.
        return closestResolution;
    }

    @NonNull
    public static Size findBestSize(Size preferred, Collection<Size> supportedPreviewSizes, boolean isGallerySizeSelection) {
        Size bestSize;
        if (null != (bestSize = findClosestSize(preferred, heightExtractor, supportedPreviewSizes, isGallerySizeSelection)))
            return bestSize;
        if (null != (bestSize = findClosestSize(preferred, widthExtractor, supportedPreviewSizes, isGallerySizeSelection)))
            return bestSize;
        // Height 0 sets the preferred ratio to 0, so only closeness in width counts. This attempt
        // is skipped when either preferred dimension is already 0, since the first two attempts
        // then had no ratio filter.
        if (null != (bestSize = (preferred.width != 0 && preferred.height != 0)
                ? findClosestSize(new Size(preferred.width, 0), heightExtractor, supportedPreviewSizes, isGallerySizeSelection)
                : null
        ))
            return bestSize;

        // The last resort sorts a copy ascending by area and returns the largest. The collection
        // must be non-empty, which selectSize checks, or list.get(-1) throws.
        List<Size> list = new ArrayList<>(supportedPreviewSizes);
        Collections.sort(list, AreaComparator.INSTANCE);
        return list.get(list.size() - 1);
    }

    /**
     * Ensure that we use a supported preview size. If not, fallback to the best match, which may be different.
     *
     * @param selectedPreviewSize        the size we desire
     * @param supportedCameraPreviewSize the list of supported sizes for this device
     * @param isGallerySizeSelection     whether this is a size for the gallery
     * @return A valid preview size supported by the system
     */
    @NonNull
    public static Size selectSize(@NonNull Size selectedPreviewSize, @NonNull List<Camera.Size> supportedCameraPreviewSize, boolean isGallerySizeSelection) {
        // Rejecting an empty list up front also guarantees that findBestSize's final fallback has
        // an element.
        if (supportedCameraPreviewSize.isEmpty())
            throw new IllegalArgumentException("Liste von unterstützten Auflösungen ist leer");

        Collection<Size> collection = CollectionUtils.collect(supportedCameraPreviewSize, rsz -> new Size(rsz.width, rsz.height));
        if (collection.contains(selectedPreviewSize)) {
            return selectedPreviewSize;
        }

        return findBestSize(selectedPreviewSize, collection, isGallerySizeSelection);
    }


    public static int compareByArea(Size lhs, Size rhs) {
        int lhsArea = lhs.width * lhs.height;
        int rhsArea = rhs.width * rhs.height;
        return ObjectUtils.compare(lhsArea, rhsArea);
    }
}
