package activation

/** The app's holder for the activation of its services (server accounts). */
class ServiceActivation
