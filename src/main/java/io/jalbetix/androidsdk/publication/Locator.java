package io.jalbetix.androidsdk.publication;

/** A point in a publication: the resource it is in and where in it (read and written as JSON by Moshi). */
public class Locator {
    public String href;
    public String type;
    public String title;
    public Locations locations;
    public Text text;

    /** Where in the resource: positions and progressions, and optional fragment ids or CFI. */
    public static class Locations {
        public java.util.List<String> fragments;
        public Double progression;
        public Integer position;
        public Double totalProgression;
        public String cssSelector;
    }

    /** Text around the located point. */
    public static class Text {
        public String before;
        public String highlight;
        public String after;
    }
}
