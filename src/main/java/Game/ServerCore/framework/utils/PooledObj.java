/*
 * Mutable holder that exposes one public field of the generic type.
 */
package Game.ServerCore.framework.utils;

public class PooledObj<T> {
    public T obj;
}
