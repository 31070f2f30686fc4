package strategy;

import android.content.Context;

/**
 * A motorcycle carrying passengers (vehicle "moto", type "transporte").
 */
public class MotoTransportStrategy implements CategoryType {

    /** Entry of this category in every per-category string array. */
    static final int INDEX = 1;

    private final Context context;

    public MotoTransportStrategy(Context context) {
        this.context = context;
    }

    @Override
    public String getMessage(int arrayRes) {
        return context.getResources().getStringArray(arrayRes)[INDEX];
    }
}
