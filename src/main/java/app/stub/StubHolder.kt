/*
 * Declares an empty class whose constructor takes only a nullable marker.
 */
package app.stub

import kotlin.jvm.internal.DefaultConstructorMarker

class StubHolder(_marker: DefaultConstructorMarker?)
