/*
 * Kotlin-compatible function type with no parameters, returning R through invoke.
 */
package functions;

public interface ZeroArgFunction<R> extends kotlin.Function<R> {
  public R invoke();
}
