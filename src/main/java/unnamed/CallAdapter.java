package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Adapts a {@link fs} with response type {@code R} into the type of
 * {@code T}.
 */
public interface CallAdapter<R, T> {

  Type getResponseType();

  T adapt(fs<R> call);

  abstract class Factory {

    public abstract CallAdapter<?, ?> createAdapter(
        Type returnType, Annotation[] annotations, tt3 retrofit);

    protected static Type getParameterUpperBound(int index, ParameterizedType type) {
      return u25.g(index, type);
    }

    protected static Class<?> getRawType(Type type) {
      return u25.h(type);
    }
  }
}
