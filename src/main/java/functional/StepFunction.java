package functional;

/**
 * The step of {@link Repeater#applyRepeatedly}: from the last input and its result, gives the next
 * input, or null to stop.
 */
public interface StepFunction<TInput, TResult> {
	TInput step(TInput input, TResult result);
}
