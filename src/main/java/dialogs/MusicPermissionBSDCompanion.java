package dialogs;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** MusicPermissionBSDFragment's companion; it holds nothing. */
public final class MusicPermissionBSDCompanion {
    public MusicPermissionBSDCompanion(DefaultConstructorMarker marker) {
    }
}
