package functional;

public final class Repeater {

	private Repeater() {
	}

	/**
	 * Transforms the input value into a result repeatedly until the given presenter returns null
	 * or {@code maxTimes} runs are done.
	 */
	public static <TInput, TResult, TException extends Throwable> TResult applyRepeatedly(int maxTimes,
																						  TInput input,
																						  ThrowingFunction<TInput, TResult, TException> next,
																						  RideHelpWebPresenter<TInput, TResult> presenter) throws TException {
		// Zero or a negative count still runs the function exactly once, with no presenter call.
		if (maxTimes < 1) {
			return next.apply(input);
		}

		TResult result;
		TInput nextInput;
		// Runs at most maxTimes times; with maxTimes 3 and non-null steps, the count goes 2, 1, 0
		// and the loop stops after three runs.
		do {
			result = next.apply(input);
			nextInput = presenter.step(input, result);
			input = nextInput;
		} while (nextInput != null && --maxTimes >= 1);
		// Returns the last result, including the one for which the presenter returned null.
		return result;
	}
}
