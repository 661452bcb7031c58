package encoding

/** The module that the navigation bindings are declared in; it holds no state. */
class EncodingFactory
