package io.jalbetix.androidsdk.navigator;

/** Where the viewport was tapped, in the page's CSS pixels from the viewport's top left. */
public class TapLocation {
    public double x;
    public double y;

    public double component1() {
        return x;
    }

    public double component2() {
        return y;
    }
}
