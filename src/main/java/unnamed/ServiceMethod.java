/*
 * Turns a reflected service interface method into a callable service method. The request
 * annotations are parsed into a RequestFactory, and return types that contain a type variable or
 * wildcard, or are void, are rejected with a method error. The rest of the work goes to
 * HttpServiceMethod; invoke then runs the call with the caller's arguments.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

abstract class ServiceMethod<T> {
    static <T> ServiceMethod<T> parseAnnotations(RetrofitInstance retrofit, Method method) {
        // Annotations are parsed before the return type is checked, so annotation errors are
        // reported first.
        RequestFactory requestFactory = RequestFactory.parseAnnotations(retrofit, method);

        Type returnType = method.getGenericReturnType();
        if (Utils.hasUnresolvableType(returnType)) {
            throw Utils.methodError(method,
                    "Method return type must not include a type variable or wildcard: %s", returnType);
        }
        if (returnType == void.class) {
            throw Utils.methodError(method, "Service methods cannot return void.");
        }

        return HttpServiceMethod.parseAnnotations(retrofit, method, requestFactory);
    }

    abstract T invoke(Object[] args);
}
