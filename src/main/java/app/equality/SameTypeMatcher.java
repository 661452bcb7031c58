/*
 * Treats any two SameTypeMatcher instances as the same item with identical content, whatever their
 * state.
 */
package app.equality;

public final class SameTypeMatcher implements TypeMatcher
{
    @Override
    public final boolean isSameItem(final Object t)
    {
        return t instanceof SameTypeMatcher;
    }

    @Override
    public final boolean isSameContent(final Object t)
    {
        return t instanceof SameTypeMatcher;
    }
}
