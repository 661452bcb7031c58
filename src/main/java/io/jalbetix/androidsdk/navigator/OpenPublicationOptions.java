package io.jalbetix.androidsdk.navigator;

import io.jalbetix.androidsdk.publication.Locator;

/** Options for opening a publication: where to start and the view settings. */
public class OpenPublicationOptions {
    public Locator locator;
    public ViewSettings viewSettings;

    public OpenPublicationOptions(Locator locator, ViewSettings viewSettings) {
        this.locator = locator;
        this.viewSettings = viewSettings;
    }
}
