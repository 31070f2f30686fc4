package strategy;

import androidx.annotation.ArrayRes;

/**
 * The wording of one service category. Each "*_multi" string array (and category_driver) holds one
 * entry per category, and a strategy picks its own entry.
 */
public interface CategoryType {

    /**
     * The entry of the given per-category string array that belongs to this category.
     */
    String getMessage(@ArrayRes int arrayRes);

    /**
     * The category's label from a per-category array, such as R.array.category_driver.
     */
    default String getLabel(@ArrayRes int arrayRes) {
        return getMessage(arrayRes);
    }

    default String getServiceString(@ArrayRes int arrayRes) {
        return getMessage(arrayRes);
    }
}
