/*
 * Holds an empty static method annotated as available since Kotlin 1.6.
 */
package experimental.markers;

import kotlin.SinceKotlin;

public final class ExperimentalMarkersKt {
    @SinceKotlin(
            version = "1.6"
    )
    public static void marker() {
    }
}
