/*
 * Holds a single int constant, DEFAULT_VALUE, equal to zero.
 */
package app.constants;

public interface Constants {
    int DEFAULT_VALUE = 0;
}
