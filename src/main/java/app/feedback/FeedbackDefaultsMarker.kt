/*
 * An empty class whose only constructor takes a nullable DefaultConstructorMarker.
 */
package app.feedback

import kotlin.jvm.internal.DefaultConstructorMarker

class FeedbackDefaultsMarker(_marker: DefaultConstructorMarker?)
