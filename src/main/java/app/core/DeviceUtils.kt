package app.core

/** The device helper under the name the screens of this package use. */
typealias DeviceUtils = device.DeviceUtils
