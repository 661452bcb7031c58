/*
 * Ignores the JSON it receives and switches the view model's splash info to the login state.
 */
package com.evsanor.pressreader.android.oem

import com.google.gson.JsonElement

class SplashLoginHandler(val viewModel: SplashViewModel) : (JsonElement) -> Unit {

    override fun invoke(element: JsonElement) {
        viewModel.splashInfo.setValue(SplashInfo.Login())
    }

}
