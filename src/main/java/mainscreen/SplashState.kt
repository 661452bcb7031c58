package mainscreen

typealias SplashState = splash.SplashState
