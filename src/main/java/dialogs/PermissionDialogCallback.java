package dialogs;

/** Told whether the user allowed what a permission sheet asked for. */
public interface PermissionDialogCallback {
    void onPermissionResult(boolean granted);
}
