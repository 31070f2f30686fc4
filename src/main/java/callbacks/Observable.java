/*
 * Lets subscribers register for values, each delivered wrapped in a ValueHolder through a method
 * marked WorkerThread.
 */
package callbacks;

import androidx.annotation.NonNull;

import annotations.WorkerThread;

public interface Observable<T> {

	void subscribe(@NonNull Observable.Subscriber<T> subscriber);

	interface Subscriber<T> {

		@WorkerThread
		void onValue(ValueHolder<T> value);
	}
}
