package components;

/**
 * Makes a component's instance, reading what it needs from the container.
 */
public interface InstanceFactory<T> {

    T create(Container container);
}
