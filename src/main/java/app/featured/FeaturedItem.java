package app.featured;

/**
 * A featured catalog entry under the name the library code uses.
 */
public class FeaturedItem extends featured.FeaturedItem {
}
