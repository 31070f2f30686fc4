package app.time;

/**
 * System Time Provider
 */
public interface TimeProvider {

    /**
     * Current System Time
     * @return the current time in millis
     */
    long currentTimeMillis();
}
