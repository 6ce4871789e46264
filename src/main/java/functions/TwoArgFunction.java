/*
 * Kotlin-compatible function type with two parameters, called through invoke.
 */
package functions;

public interface TwoArgFunction<P1, P2, R> extends kotlin.Function<R> {
  public R invoke(P1 p1, P2 p2);
}
