package unnamed;

/**
 * Told when a category is picked from the order screens' category list.
 */
public interface CategoryListener {

    /**
     * Called with the picked category and its position in the list.
     *
     * @param category the category name
     * @param position the category's position
     */
    void onCategorySelected(String category, int position);
}
