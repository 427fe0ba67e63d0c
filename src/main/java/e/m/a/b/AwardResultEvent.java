package e.m.a.b;

/** Posted when an award dialog started with "message" closes: its scene and whether again was asked. */
public class AwardResultEvent {

    public final int scene;
    public final boolean again;

    public AwardResultEvent(int scene, boolean again) {
        this.scene = scene;
        this.again = again;
    }
}
