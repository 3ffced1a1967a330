/*
 * Immutable value pairing a load status with optional data and a message. Instances come from the
 * static or Companion factories: error keeps its message, while loading and success always store a
 * null message. Equality and hashing cover all three fields.
 */
package unnamed;

import java.util.Objects;

public final class Resource<T> {

    public static final Companion Companion = new Companion();
    private final T data;
    private final String message;
    private final Status status;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only this factory records a message, and data can still be passed alongside the error.
         */
        public final <T> Resource<T> error(T data, String message) {
            return new Resource<>(Status.ERROR, data, message);
        }

        public final <T> Resource<T> loading(T data) {
            return new Resource<>(Status.LOADING, data, null);
        }

        public final <T> Resource<T> success(T data) {
            return new Resource<>(Status.SUCCESS, data, null);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Resource)) {
            return false;
        }
        Resource resource = (Resource) obj;
        if (this.status != resource.status) {
            return false;
        }
        // Objects.equals lets data and message be null on either side, and two nulls count as
        // equal.
        if (!Objects.equals(this.data, resource.data)) {
            return false;
        }
        if (!Objects.equals(this.message, resource.message)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines status, data and message with the factor 31, using 0 for a null data or
        // message. With both null the result is the status hash times 961.
        int hashCode = this.status.hashCode() * 31;
        T t = this.data;
        int i = 0;
        int hashCode2 = (hashCode + (t == null ? 0 : t.hashCode())) * 31;
        String str = this.message;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "Resource(status=" + this.status + ", data=" + this.data + ", message=" + this.message + ")";
    }

    public Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public final T getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Status getStatus() {
        return this.status;
    }

    /**
     * A failed load, keeping data alongside the message.
     */
    public static <T> Resource<T> error(T data, String message) {
        return Companion.error(data, message);
    }

    /**
     * A load still running.
     */
    public static <T> Resource<T> loading(T data) {
        return Companion.loading(data);
    }

    /**
     * A finished load.
     */
    public static <T> Resource<T> success(T data) {
        return Companion.success(data);
    }
}
