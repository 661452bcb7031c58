package app.router;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import navigation.RouterNavigator;

/**
 * Hands a screen's result to the listeners registered on a router under a request key.
 */
public final class ResultSender {
    private ResultSender() {
    }

    public static void send(Bundle result, Fragment router, String requestKey) {
        RouterNavigator.navigate(result, router, requestKey);
    }
}
