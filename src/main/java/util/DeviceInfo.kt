package util

/** The device helper under the name the settings screen imports. */
typealias DeviceInfo = device.DeviceUtils
