/*
 * Gives access to a value of type T through a single get method.
 */
package callbacks;

public interface ValueHolder<T> {

	T get();
}
