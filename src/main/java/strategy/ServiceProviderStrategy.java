package strategy;

import android.content.Context;

/**
 * A service provider (vehicle "nda", type "prestador-de-servico").
 */
public class ServiceProviderStrategy implements CategoryType {

    /** Entry of this category in every per-category string array. */
    static final int INDEX = 5;

    private final Context context;

    public ServiceProviderStrategy(Context context) {
        this.context = context;
    }

    @Override
    public String getMessage(int arrayRes) {
        return context.getResources().getStringArray(arrayRes)[INDEX];
    }
}
