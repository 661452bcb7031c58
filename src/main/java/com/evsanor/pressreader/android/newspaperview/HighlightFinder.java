/*
 * Chooses one highlight from a list by its geometry. findClosest takes the highlight nearest the
 * unit rectangle from (0,0) to (1,1), and findNeighbor takes the best highlight lying in a
 * requested direction from a given one. Both rely on distance, which measures the gap between
 * rectangle edges, and on overlapsAxis, a tolerant test of whether two rectangles share a span on
 * one axis. The list is stored as passed in and is only read.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class HighlightFinder {

    public final List<PageHighlight> highlights;

    public HighlightFinder(List<PageHighlight> highlights) {
        this.highlights = highlights;
    }
    
    /**
     * Finds the shortest distance between the edges of the two given rectangles.
     * <p/>
     * If the two rectangles overlap, then the distance is 0.
     */
    public static double distance(RectF r1, RectF r2) {
        // if the rects overlap then the distance is 0 (contains corner or any point)
        if (!RectF.intersects(r1, r2)) {
            // RectF.intersects is false for rectangles that only touch, so this corner test also
            // returns 0 when a corner of r2 lies on r1's left or top edge, which RectF.contains
            // counts as inside.
            for (PointF point : getRectanglePoints(r2)){
                if (r1.contains(point.x, point.y)){
                    return 0;
                }
            }
        } else {
            return 0;
        }

        // if the horizontal ranges overlap, then the distance is the vertical gap between them
        if (overlapsAxis(true, r1, r2)){
          if (r1.top > r2.bottom){
              return r1.top - r2.bottom;
          }

          if (r2.top > r1.bottom){
              return r2.top - r1.bottom;
          }
        }

        // if the vertical ranges overlap, then the distance is the horizontal gap between them
        if (overlapsAxis(false, r1, r2)){
            if (r1.left > r2.right){
                return r1.left - r2.right;
            }

            if (r2.left > r1.right){
                return r2.left - r1.right;
            }
        }

        // 0 doubles as "nothing found yet", and a corner pair at distance 0 returns at once.
        // Example: r1 (0,0,1,1) and r2 (4,5,6,7) share neither span, so the nearest corners (1,1)
        // and (4,5) give sqrt(9+16) = 5.
        double minDistance = 0;
        PointF[] r2Points = getRectanglePoints(r2);
        PointF[] r1Points = getRectanglePoints(r1);
        for (PointF point1 : r1Points){
            for (PointF point2 : r2Points){
                double distance = Math.sqrt(Math.pow(point1.x - point2.x, 2.0) + Math.pow(point1.y - point2.y, 2.0) );
                if (distance > 0) {
                    minDistance = minDistance != 0 ? Math.min(distance, minDistance) : distance;
                } else {
                    return 0;
                }
            }
        }

        return minDistance;
    }

    public static PointF[] getRectanglePoints(RectF rect){
        return new PointF[]{
                new PointF(rect.left, rect.top),
                new PointF(rect.right, rect.top),
                new PointF(rect.left, rect.bottom),
                new PointF(rect.right, rect.bottom)
        };
    }

    /**
     * true compares the x spans (left to right) and false compares the y spans. d1 = end1 - start2
     * and d2 = end2 - start1 must both be non-negative, so spans that merely touch pass this first
     * test.
     */
    public static boolean overlapsAxis(boolean vertically, RectF r1, RectF r2){
        float rangeStart1 = vertically ? r1.left : r1.top;
        float rangeEnd1 = vertically ? r1.right : r1.bottom;
        float rangeStart2 = vertically ? r2.left : r2.top;
        float rangeEnd2 = vertically ? r2.right : r2.bottom;

        if (!(rangeEnd1 - rangeStart2 >= 0) || !(rangeEnd2 - rangeStart1 >= 0)){
            return false;
        } else {
            // A shared span of one unit or less at one edge does not count. Example: spans 0..10
            // and 9.5..20 give d1 0.5 and d2 20, so the result is false; spans 0..10 and 2..5 give
            // 8 and 5, so it is true.
            return Math.abs((rangeEnd1 - rangeStart2) - (rangeEnd2 - rangeStart1)) <= 1 ||
                    (rangeEnd1 - rangeStart2 <= 1) == (rangeEnd2 - rangeStart1 <= 1);
        }
    }

    /**
     * Returns null for a null or empty list. Because the comparison is strict, the earliest of
     * equally distant highlights is kept.
     */
    public final Hotspot findClosest(){
        Hotspot hotspotResult = null;
        if (highlights == null || highlights.isEmpty()) {
            return hotspotResult;
        }
        double minDistance = 0;
        RectF centralRect = new RectF(0, 0, 1, 1);
        for (Hotspot h : highlights) {
            double distance = distance(h.getRect(), centralRect);
            if (hotspotResult == null || minDistance > distance) {
                hotspotResult = h;
                minDistance = distance;
            }
        }
        return hotspotResult;
    }

    /**
     * fromHotspot is skipped by identity, and neither it nor highlights may be null here. Flags
     * can be combined, so a candidate that passes the test for any set flag is kept, and the
     * result is null when none pass.
     */
    public final Hotspot findNeighbor(Hotspot fromHotspot, boolean left, boolean right, boolean top, boolean bottom){
        List<Hotspot> filteredHotspots = new ArrayList<>();
        for (Hotspot candidate : highlights) {
            if (candidate == fromHotspot) {
                continue;
            }
            boolean candidateFount = false;
            // right: the candidate's right edge is at or past fromHotspot's and its left edge is
            // strictly further right. left mirrors this, and top and bottom make the same
            // comparisons on the y edges.
            if (right && candidate.getRect().right >= fromHotspot.getRect().right && (candidate.getRect().left > fromHotspot.getRect().left)) {
                candidateFount = true;
            } else if (left && candidate.getRect().right < fromHotspot.getRect().right && (candidate.getRect().left <= fromHotspot.getRect().left)) {
                candidateFount = true;
            } else if (top && fromHotspot.getRect().bottom >= candidate.getRect().bottom && (fromHotspot.getRect().top > candidate.getRect().top)) {
                candidateFount = true;
            } else if (bottom && fromHotspot.getRect().bottom <= candidate.getRect().bottom && (fromHotspot.getRect().top < candidate.getRect().top)) {
                candidateFount = true;
            }

            if (candidateFount) {
                filteredHotspots.add(candidate);
            }
        }

        Hotspot foundHotspot = null;

        // The cross axis is x for top or bottom moves and y for left or right moves. A candidate
        // sharing fromHotspot's span on that axis beats one that does not. Between two candidates
        // of equal standing whose distances differ by at most 1, the one edge-aligned with
        // fromHotspot within 1 unit wins; failing that, the smaller edge offset wins, with ties
        // going to the current pick.
        for (Hotspot candidate : filteredHotspots) {
            boolean verticalInclination = top || bottom;
            if (foundHotspot == null) {
                foundHotspot = candidate;
                continue;
            }
            if (overlapsAxis(verticalInclination, foundHotspot.getRect(), fromHotspot.getRect()) !=
                    overlapsAxis(verticalInclination, candidate.getRect(), fromHotspot.getRect())) {
                if (overlapsAxis(verticalInclination, foundHotspot.getRect(), fromHotspot.getRect())) { // found hotspot overlaps in X when candidate doesn't. so don't replace
                    continue;
                } else {
                    foundHotspot = candidate;     // replace
                    continue;
                }
            }


            double distanceToNewCandidateHotspot = distance(candidate.getRect(), fromHotspot.getRect());
            double distanceToFoundHotspot = distance(foundHotspot.getRect(), fromHotspot.getRect());
            if (Math.abs(distanceToNewCandidateHotspot - distanceToFoundHotspot) <= 1) {
                // && binds tighter than ||, so this reads as (vertical and left edges within 1) or
                // (horizontal and top edges within 1).
                if (verticalInclination &&
                        Math.abs(fromHotspot.getRect().left - candidate.getRect().left) <= 1 ||
                        !verticalInclination && Math.abs(fromHotspot.getRect().top - candidate.getRect().top) <= 1) {
                    foundHotspot = candidate;
                    continue;
                } else if (verticalInclination ?
                                (Math.abs(foundHotspot.getRect().left - fromHotspot.getRect().left) <= Math.abs(candidate.getRect().left - fromHotspot.getRect().left)) :
                                Math.abs(foundHotspot.getRect().top - fromHotspot.getRect().top) <= Math.abs(candidate.getRect().top - fromHotspot.getRect().top)) {
                    continue;
                } else {
                    foundHotspot = candidate;
                    continue;
                }
            }
            // Reached only when the two distances differ by more than 1, and here the nearer
            // candidate wins.
            if (distanceToNewCandidateHotspot == 0 || (distanceToFoundHotspot != 0 && distanceToNewCandidateHotspot <= distanceToFoundHotspot)) {
                foundHotspot = candidate;
            }
        }

        return foundHotspot;
    }
}
