package io.jalbetix.androidsdk.navigator;

import io.jalbetix.androidsdk.publication.Locator;

/** The highlight the user has tapped: its id, colour and range. */
public class SelectedHighlightInfo {
    public String id;
    public String color;
    public Locator startLocator;
    public Locator endLocator;
}
