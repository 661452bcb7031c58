/*
 * Marker subtype of ItemMatcher that adds no methods of its own.
 */
package app.equality;

import adapter.ItemMatcher;

public interface TypeMatcher extends ItemMatcher
{
}
