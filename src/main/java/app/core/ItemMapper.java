/*
 * Maps an input according to kind. Kind 0 records the incoming external account info on the
 * owner's current order state and returns that state, so a stream continues with the updated order
 * state. Other kinds hand the input to the held function through a helper call.
 */
package app.core;

import java.util.List;

import app.catalog.loaders.SubscriptionStatusApi;
import functional.ThrowingFunction;
import kotlin.jvm.functions.Function1;

/**
 * kind 0: the target is an OrderHelper. Other kinds need a Function1 target, and the result is
 * cast to List.
 */
public final class ItemMapper implements ThrowingFunction {
    public final int kind;
    public final Object target;

    public ItemMapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functional.ThrowingFunction
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                OrderHelper orderHelper = (OrderHelper) this.target;
                SubscriptionStatusApi.ExternalAccountInfo externalAccountInfo = (SubscriptionStatusApi.ExternalAccountInfo) input;
                OrderHelper.OrderState orderState = orderHelper.getOrderState();
                orderState.setExternalAccount(externalAccountInfo);
                // Returns the state object obtained from getOrderState after the account is set on
                // it.
                return orderState;
            default:
                // The result of the call must be a List, or this cast throws ClassCastException.
                return (List) androidx.core.app.d_2.a((Function1) this.target, "$tmp0", input, "p0", input);
        }
    }
}
