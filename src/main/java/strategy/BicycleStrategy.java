package strategy;

import android.content.Context;

/**
 * A bicycle (vehicle "bicicleta").
 */
public class BicycleStrategy implements CategoryType {

    /** Entry of this category in every per-category string array. */
    static final int INDEX = 2;

    private final Context context;

    public BicycleStrategy(Context context) {
        this.context = context;
    }

    @Override
    public String getMessage(int arrayRes) {
        return context.getResources().getStringArray(arrayRes)[INDEX];
    }
}
