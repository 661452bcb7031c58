package io.jalbetix.androidsdk.navigator;

/** A print-page label shown in the viewport, with the resource and position it belongs to. */
public class PageLabelInfo {
    public String label;
    public String href;
    public Integer position;
}
