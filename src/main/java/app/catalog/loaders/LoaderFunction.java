package app.catalog.loaders;

import app.core.OrderHelper;

/**
 * Last order step: turns the order's state into whether access can be requested without first
 * showing the account status. Free issues need no such check, nor does an order that carries the
 * store purchase that pays for it. The target must be an OrderHelper.
 */
public final class LoaderFunction implements mt.i_2 {
    public final int kind;
    public final Object target;

    public LoaderFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        OrderHelper helper = (OrderHelper) target;
        OrderHelper.OrderState state = obj instanceof OrderHelper.OrderState
                ? (OrderHelper.OrderState) obj
                : helper.getOrderState();
        return state.isFreeIssue() || helper.getPendingRequest() != null;
    }
}
