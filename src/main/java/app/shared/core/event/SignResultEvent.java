package app.shared.core.event;

/** Posted when the user has signed in for the day. */
public class SignResultEvent {

    private final boolean signed;

    public SignResultEvent(boolean signed) {
        this.signed = signed;
    }

    public boolean isSigned() {
        return signed;
    }
}
