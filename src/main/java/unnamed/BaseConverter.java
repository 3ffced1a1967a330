/*
 * Abstract adapter whose subclasses turn one ConverterInput into a T, possibly failing with
 * MlKitException.
 */
package unnamed;

public abstract class BaseConverter<T, S extends ConverterInput> extends BaseAdapter {
    public abstract T convert(S bitmap) throws MlKitException;

}
