/*
 * Callback that receives a chosen category name together with its item index.
 */
package unnamed;

interface CategorySelectionListener {
    void onCategorySelected(String category, int selectedItem);
}
