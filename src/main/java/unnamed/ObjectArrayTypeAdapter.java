/*
 * Converts between arrays and element sequences that are read or written one by one through an
 * element adapter. FACTORY builds an instance only for array types, getting the component type's
 * adapter from the id1 passed in. Reading collects elements into a list because the count is not
 * known up front, then copies them into a new array of the component class. Writing walks the
 * array in index order, and a null token or null array is handled before any element is touched.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapts an array of some component type to a JSON array.
 */
public final class ObjectArrayTypeAdapter<E> extends fy4<Object> {

    public static final gy4 FACTORY = new gy4() {
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public <T> fy4<T> c(id1 gson, ky4<T> type) {
            Type objectType = type.e();

            boolean isArray = objectType instanceof GenericArrayType
                    || (objectType instanceof Class && ((Class) objectType).isArray());
            if (!isArray) {
                return null;
            }

            Type elementType = b.g(objectType);
            fy4 elementTypeAdapter = gson.k(ky4.b(elementType));
            return new ObjectArrayTypeAdapter(gson, elementTypeAdapter, b.k(elementType));
        }
    };

    private final Class<E> elementType;
    private final fy4<E> elementTypeAdapter;

    public ObjectArrayTypeAdapter(id1 context, fy4<E> componentTypeAdapter, Class<E> componentType) {
        // Each element goes through an hy4 built from the context, the component adapter and the
        // component class, not through componentTypeAdapter directly.
        this.elementTypeAdapter = new hy4<E>(
                context, componentTypeAdapter, componentType);
        this.elementType = componentType;
    }

    @Override
    public Object b(gr1 reader) throws IOException {
        if (reader.g0() == lr1.NULL) {
            reader.V();
            return null;
        }

        List<E> list = new ArrayList<E>();
        reader.b();
        while (reader.u()) {
            E instance = elementTypeAdapter.b(reader);
            list.add(instance);
        }
        reader.h();

        // Array.newInstance and Array.set also work for primitive component classes, unwrapping
        // each boxed element; reading three elements gives an array of length 3.
        Object array = Array.newInstance(elementType, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void d(
            pr1 writer, Object array) throws IOException {
        if (array == null) {
            writer.A();
            return;
        }

        writer.c();
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            E element = (E) Array.get(array, i);
            elementTypeAdapter.d(writer, element);
        }
        writer.g();
    }
}
