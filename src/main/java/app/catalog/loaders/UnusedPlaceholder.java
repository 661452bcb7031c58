/*
 * Declares an empty final class with no members.
 */
package app.catalog.loaders;

public final class UnusedPlaceholder
{
}
