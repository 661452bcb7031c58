/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package app.catalog2;

public interface MappingMarker {
}
