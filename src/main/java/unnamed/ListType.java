package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List&lt;T&gt; for a class known only at run time, so Gson can read a JSON array into a
 * list of that class.
 */
public class ListType<T> implements ParameterizedType {

    private final Class<T> elementType;

    /**
     * Makes the type List&lt;elementType&gt;.
     */
    public ListType(Class<T> elementType) {
        this.elementType = elementType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{elementType};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
