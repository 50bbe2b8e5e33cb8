package app.stub;

/** The star dialog's chosen rating, 1 to 5. */
public final class RatingState {
    public final int rating;

    public RatingState(int rating) {
        this.rating = rating;
    }
}
