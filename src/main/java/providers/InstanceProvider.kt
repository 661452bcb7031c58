package providers

/** A provider that a factory reads its dependency from on every get(). */
interface InstanceProvider<T> : ct.d_2<T>
