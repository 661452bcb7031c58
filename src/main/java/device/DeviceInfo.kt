package device

/** The device helper under the name the order screen imports. */
typealias DeviceInfo = DeviceUtils
