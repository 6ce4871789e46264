/*
 * Declares a private inline-only function taking a DslBuilder receiver lambda; the suppression
 * lets the file use the internal InlineOnly annotation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dsl

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@SinceKotlin("1.3")
@InlineOnly
private inline fun build(builder: DslBuilder.() -> Unit)
{

}
