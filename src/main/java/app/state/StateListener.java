/*
 * Single-method callback that receives one state value of type StateT, annotated as non-null.
 */
package app.state;

import androidx.annotation.NonNull;

public interface StateListener<StateT> {
    void onState(@NonNull StateT state);
}
