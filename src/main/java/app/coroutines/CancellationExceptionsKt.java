/*
 * Helpers that build a java.util.concurrent CancellationException with a cause attached. The two
 * helpers differ only in how the message is chosen.
 */
package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class CancellationExceptionsKt {
   @InlineOnly
   @SinceKotlin(
      version = "1.4"
   )
   private static final CancellationException createCancellationException(String message, Throwable cause) {
      CancellationException exception = new CancellationException(message);
      // CancellationException offers only a message constructor, so the cause is attached
      // afterwards with initCause.
      exception.initCause(cause);
      return exception;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.4"
   )
   private static final CancellationException createCancellationExceptionFromCause(Throwable cause) {
      // The message is the cause's toString, or null when there is no cause; for example, new
      // IOException("x") gives the message "java.io.IOException: x".
      CancellationException exception = new CancellationException(cause != null ? cause.toString() : null);
      exception.initCause(cause);
      return exception;
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static void reservedNoOp() {
   }
}
