package styles;

/**
 * Names one text style; styles with equal keys share their hash.
 */
public interface StyleKey {
}
