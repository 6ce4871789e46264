/*
 * Runtime-retained annotation for methods and types recording one RxJava BackpressureKind,
 * readable through reflection and listed in generated Javadoc.
 */
package rx.annotation;

import io.reactivex.annotations.BackpressureKind;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Backpressure {
    /**
     * @return the backpressure kind.
     */
    BackpressureKind value();
}
