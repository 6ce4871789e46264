/*
 * Kotlin-compatible function type with one parameter, called through invoke.
 */
package functions;

public interface OneArgFunction<P1, R> extends kotlin.Function<R> {
  public R invoke(P1 p1);
}
