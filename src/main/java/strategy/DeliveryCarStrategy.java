package strategy;

import android.content.Context;

/**
 * A car delivering packages (vehicle "carro", type "entrega").
 */
public class DeliveryCarStrategy implements CategoryType {

    /** Entry of this category in every per-category string array. */
    static final int INDEX = 3;

    private final Context context;

    public DeliveryCarStrategy(Context context) {
        this.context = context;
    }

    @Override
    public String getMessage(int arrayRes) {
        return context.getResources().getStringArray(arrayRes)[INDEX];
    }
}
