/*
 * Kotlin-compatible function type with three parameters, called through invoke.
 */
package functions;

public interface ThreeArgFunction<P1, P2, P3, R> extends kotlin.Function<R> {
  public R invoke(P1 p1, P2 p2, P3 p3);
}
