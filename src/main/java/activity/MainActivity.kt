package activity

typealias MainActivity = navigation.MainActivity
