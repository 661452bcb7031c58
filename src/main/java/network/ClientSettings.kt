package network

/**
 * Settings for one network client, handed to the interceptor module; it carries no values.
 */
class ClientSettings
