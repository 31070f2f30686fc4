package strategy;

import android.content.Context;

/**
 * Any other service, such as a motorcycle courier; also the wording used when no service is known.
 */
public class DefaultStrategy implements CategoryType {

    /** Entry of this category in every per-category string array. */
    static final int INDEX = 4;

    private final Context context;

    public DefaultStrategy(Context context) {
        this.context = context;
    }

    @Override
    public String getMessage(int arrayRes) {
        return context.getResources().getStringArray(arrayRes)[INDEX];
    }
}
