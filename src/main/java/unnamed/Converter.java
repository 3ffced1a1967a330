package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns one F into a T; a failure surfaces as an IOException.
 */
public interface Converter<F, T> {
    T convert(F value) throws IOException;

    /**
     * Every default here returns null, meaning this factory declines the type. A subclass
     * overrides only the conversions it supports.
     */
    abstract class Factory {
        /**
         * Returns a converter from a response body to {@code type}, or null if this factory
         * cannot handle it.
         */
        public Converter<Measurement, ?> responseBodyConverter(Type type,
                                                              Annotation[] annotations, RetrofitInstance retrofit) {
            return null;
        }

        /**
         * Returns a converter from {@code type} to a request body, or null if this factory
         * cannot handle it.
         */
        public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                              Annotation[] parameterAnnotations, Annotation[] methodAnnotations, RetrofitInstance retrofit) {
            return null;
        }

        /**
         * Returns a converter from {@code type} to a {@link String}, or null if this factory
         * cannot handle it.
         */
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations,
                                                    RetrofitInstance retrofit) {
            return null;
        }

        /**
         * Returns the upper bound of the generic parameter at {@code index} of {@code type}.
         */
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            // Delegates to TypeUtils2, where index picks the type argument. For List<? extends
            // Foo>, index 0 yields Foo.
            return TypeUtils2.getParameterUpperBound(index, type);
        }

        /**
         * Returns the raw class of {@code type}.
         */
        protected static Class<?> getRawType(Type type) {
            return TypeUtils2.getRawType(type);
        }
    }
}
