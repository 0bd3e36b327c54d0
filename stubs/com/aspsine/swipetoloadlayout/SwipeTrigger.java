// Stand-in for SwipeToLoadLayout's SwipeTrigger (com.aspsine.swipetoloadlayout): the steps a
// header or footer view is told about, in this order: onPrepare, onMove (repeatedly), onRelease,
// then (after the refresh or load) onComplete and onReset.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    /** A pull (or an automatic start) begins. */
    void onPrepare();

    /**
     * The pull distance changed: y &gt; 0 for a header pulled down, y &lt; 0 for a footer pulled
     * up. automatic is true when no finger moves it (started by code or by scrolling).
     */
    void onMove(int y, boolean isComplete, boolean automatic);

    /** The finger let go past the start distance; the refresh or load follows. */
    void onRelease();

    /** The refresh or load finished. */
    void onComplete();

    /** The view is back at rest. */
    void onReset();
}
