package app.dralalia;

/**
 * Gives holders of this component the hot-spot dependencies.
 */
public interface HotSpotComponent {
    HotSpotDependencies getDependencies();

    /** Shows the hotspot popup over the activity. */
    void showHotSpotPopup();
}
