// Hidden name for a merged adapter (R8): BiConsumer of a Kotlin (value, error) function, the sign-in result listener (closes the dialog fragment), and a cancel callback (focuses the recovery user name).
package com.google.firebase.messaging;

import brivatia.BaseDialogFragment2;

import app.auth.AuthorizationPresenter;
import app.authorization.AuthorizationFragment;

import com.evsanor.pressreader.android.core.Service;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class c0_2 implements mt.b_2<Object, Object>, AuthorizationPresenter.ServiceSelectionListener,
        Runnable, Function0<Unit> {

    public final Object target;

    public c0_2(Object target) {
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void f(Object value, Object error) {
        ((Function2<Object, Object, Object>) target).invoke(value, error);
    }

    /** Authorization of the current service is done: the sign-in dialog closes. */
    @Override
    public void onServiceSelected(Service service, boolean isFeedback) {
        ((BaseDialogFragment2) target).dismiss();
    }

    /** The recovery was not confirmed: the user name field takes focus again. */
    @Override
    public void run() {
        ((AuthorizationFragment) target).getBinding().getAuthorizationRecovery().getRecoveryUserName().requestFocus();
    }

    @Override
    public Unit invoke() {
        run();
        return Unit.INSTANCE;
    }
}
