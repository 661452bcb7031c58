// Hidden name for a merged adapter (R8): BiConsumer of a Kotlin (value, error) function, and the authorization result listener of Main (opens its selected tab).
package com.google.firebase.messaging;

import app.auth.AuthorizationPresenter;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import kotlin.jvm.functions.Function2;

public final class s_2 implements mt.b_2<Object, Object>, AuthorizationPresenter.ServiceSelectionListener {

    public final Object target;

    public s_2(Object target) {
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void f(Object value, Object error) {
        ((Function2<Object, Object, Object>) target).invoke(value, error);
    }

    @Override
    public void onServiceSelected(Service service, boolean isFeedback) {
        ((Main) target).openSelectedTab();
    }
}
