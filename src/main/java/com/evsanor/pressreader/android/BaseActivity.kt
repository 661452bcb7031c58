package com.evsanor.pressreader.android

typealias BaseActivity = app.analytics3.ScreenTimeoutActivity
