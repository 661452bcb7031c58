package io.jalbetix.androidsdk.navigator;

import io.jalbetix.androidsdk.publication.Locator;

/** The text the user has selected and where it starts and ends. */
public class SelectionInfo {
    public String text;
    public Locator startLocator;
    public Locator endLocator;
}
