/*
 * Function whose apply may throw the declared exception type TException.
 */
package functional;

public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
	TResult apply(TInput input) throws TException;
}
