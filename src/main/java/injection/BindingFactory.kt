package injection

/** The dependency providers' factory type under the name the content providers use: [InstanceFactory]. */
typealias BindingFactory<T> = InstanceFactory<T>
