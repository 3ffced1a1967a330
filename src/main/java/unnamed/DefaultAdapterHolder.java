/*
 * Subclass of BaseAdapterHolder that adds no members, so it behaves exactly as its parent does.
 */
package unnamed;

class DefaultAdapterHolder extends BaseAdapterHolder {
}
