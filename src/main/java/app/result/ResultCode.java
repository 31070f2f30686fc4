package app.result;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The constants for result codes
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ResultCode {

    /**
     * Result code for OK operations
     */
    int RESULT_OK = 0;

    /**
     * Result code for cancelled operations
     */
    int RESULT_CANCELED = -1;

    /**
     * Result code for failed operations
     */
    int RESULT_ERROR = -2;

    /**
     * Result code for internal errors
     */
    int RESULT_INTERNAL_ERROR = -100;
}
