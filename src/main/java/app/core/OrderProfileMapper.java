package app.core;

import app.catalog.loaders.ProfileDefaults;

/**
 * Order step run on the user's library profile, as {@link ItemMapper} runs on an account: kind 0
 * stores the profile's outside account on the OrderHelper target's order state and continues with
 * that state.
 */
public final class OrderProfileMapper implements mt.i_2 {
    public final int kind;
    public final Object target;

    public OrderProfileMapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        return new ItemMapper(kind, target).apply(((ProfileDefaults) input).externalAccount);
    }
}
