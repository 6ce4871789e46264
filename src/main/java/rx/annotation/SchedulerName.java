/*
 * Runtime-retained annotation for constructors, methods and types that names a scheduler as a free
 * string. The constants supply the usual values: NONE and CUSTOM for no or a custom scheduler, and
 * io.reactivex-prefixed names for the built-in RxJava schedulers; value() is not limited to them.
 */
package rx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE})
public @interface SchedulerName {
    /**
     * 不指定调度程序。
     */
    String NONE = "none";

    /**
     * 自定义Scheduler。
     */
    String CUSTOM = "custom";

    /**
     * 在计算调度器上操作。
     */
    String COMPUTATION = "io.reactivex:computation";

    /**
     * 在IO调度程序上操作。
     */
    String IO = "io.reactivex:io";

    /**
     * 在新线程上操作。
     */
    String NEW_THREAD = "io.reactivex:new-thread";

    /**
     * 在trampoline调度程序上操作。
     */
    String TRAMPOLINE = "io.reactivex:trampoline";

    /**
     * 在单一调度程序上操作。
     */
    String SINGLE = "io.reactivex:single";

    /**
     * 调度程序的名称。
     */
    String value();
}
