package activities

typealias BaseActivity = app.analytics3.ScreenTimeoutActivity
