package app.dralalia;

/**
 * Gives holders of this component the hot-spot dependencies.
 */
public interface HotSpotComponent {
    HotSpotDependencies getDependencies();
}
