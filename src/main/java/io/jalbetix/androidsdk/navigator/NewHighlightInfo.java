package io.jalbetix.androidsdk.navigator;

import io.jalbetix.androidsdk.publication.Locator;

/** A highlight to add: id, range, colour and how long it shows (0 = until removed). */
public class NewHighlightInfo {
    public String id;
    public Locator startLocator;
    public Locator endLocator;
    public String color;
    public int duration;
}
