package activities

typealias MainActivity = navigation.MainActivity
