package app.feedback;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** AppReviewDialogFragment's companion; it holds nothing. */
public final class ReviewDialogCompanion {
    public ReviewDialogCompanion(DefaultConstructorMarker marker) {
    }
}
