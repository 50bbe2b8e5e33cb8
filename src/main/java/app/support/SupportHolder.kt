/*
 * Declares an empty class whose only constructor accepts a nullable DefaultConstructorMarker.
 */
package app.support

import kotlin.jvm.internal.DefaultConstructorMarker

class SupportHolder(_io: DefaultConstructorMarker?)
