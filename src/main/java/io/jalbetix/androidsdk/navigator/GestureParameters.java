package io.jalbetix.androidsdk.navigator;

/** Gesture thresholds; null fields keep the current value. */
public class GestureParameters {
    /** Swipe speed (CSS pixels per second) above which a swipe turns the page. */
    public Double swipeVelocityThreshold;
    /** Part of the viewport width a pan must cover to turn the page. */
    public Double panPageTurnThreshold;
}
