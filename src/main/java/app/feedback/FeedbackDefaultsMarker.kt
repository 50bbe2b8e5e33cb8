package app.feedback

/**
 * Empty public class, so nothing in it runs or holds state.
 */
class FeedbackDefaultsMarker
