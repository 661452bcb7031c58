// Stands for kotlinx.coroutines' MainDispatcherFactory (kotlinx.coroutines.internal.MainDispatcherFactory).
package qx;

public interface z_2 extends kotlinx.coroutines.internal.MainDispatcherFactory {
}
