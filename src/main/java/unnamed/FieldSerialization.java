package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) // make the annotation accessible at runtime via reflection.
@Target(ElementType.FIELD) // make the annotation available only to the field.
public @interface FieldSerialization {
    /**
     * Both flags default to true, so marking a field without arguments turns on both directions.
     */
    boolean deserialize() default true;
    boolean serialize() default true;
}
