package companions;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** VBForegroundService's companion; it holds nothing. */
public final class VBForegroundServiceCompanion {
    public VBForegroundServiceCompanion(DefaultConstructorMarker marker) {
    }
}
