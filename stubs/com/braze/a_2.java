// Hidden name for the no-connection dialog's retry callback (a merged lambda): clears the presenter's in-progress flag and runs Main's authorization check again.
package com.braze;

import android.content.DialogInterface;

import app.auth.AuthorizationPresenter;

import com.evsanor.pressreader.android.oem.Main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class a_2 implements Runnable, Function0<Unit>, DialogInterface.OnClickListener {

    public final AuthorizationPresenter presenter;

    public a_2(AuthorizationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.inProgress = false;
        ((Main) presenter.context).checkAuthorization();
    }

    @Override
    public Unit invoke() {
        run();
        return Unit.INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        run();
    }
}
