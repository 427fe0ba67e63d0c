package app.shared.core.event;

/** Asks the task page to start the red-rain game. */
public class ShowRedRainEvent {
}
