package strategy;

import android.content.Context;

/**
 * A car carrying passengers (vehicle "carro").
 */
public class CarStrategy implements CategoryType {

    /** Entry of this category in every per-category string array. */
    static final int INDEX = 0;

    private final Context context;

    public CarStrategy(Context context) {
        this.context = context;
    }

    @Override
    public String getMessage(int arrayRes) {
        return context.getResources().getStringArray(arrayRes)[INDEX];
    }
}
