package functional;

public final class Repeater {

	private Repeater() {
	}

	/**
	 * Transforms the input value into a result repeatedly until the given step returns null
	 * or {@code maxTimes} runs are done.
	 */
	public static <TInput, TResult, TException extends Throwable> TResult applyRepeatedly(int maxTimes,
																						  TInput input,
																						  ThrowingFunction<TInput, TResult, TException> transform,
																						  StepFunction<TInput, TResult> step) throws TException {
		// Zero or a negative count still runs the function exactly once, with no step call.
		if (maxTimes < 1) {
			return transform.apply(input);
		}

		TResult result;
		TInput nextInput;
		// Runs at most maxTimes times; with maxTimes 3 and non-null steps, the count goes 2, 1, 0
		// and the loop stops after three runs.
		do {
			result = transform.apply(input);
			nextInput = step.step(input, result);
			input = nextInput;
		} while (nextInput != null && --maxTimes >= 1);
		// Returns the last result, including the one for which the step returned null.
		return result;
	}
}
