package io.jalbetix.androidsdk.navigator;

/** How the navigator shows the publication; null fields keep the page's current value. */
public class ViewSettings {
    public ReadingMode readingMode;
    public Double fontSize;
    public SpreadMode spreadMode;
}
