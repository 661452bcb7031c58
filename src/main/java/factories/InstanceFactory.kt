package factories

/** A provider of one binding, handed to the factories that build from it (see [app.core.CoreFactory]). */
interface InstanceFactory<T> : providers.InstanceProvider<T>
