package display

/** The device helper under the name the app container imports. */
typealias DeviceUtils = device.DeviceUtils
