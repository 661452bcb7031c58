package main

typealias MainActivity = navigation.MainActivity
