// Stand-in for Fade of Transitions-Everywhere (early package; not served): hands on to android.transition.Fade.
package android.transitions.everywhere;

public class Fade extends Transition {
    public static final int IN = android.transition.Fade.IN;

    public Fade(int fadingMode) {
        super(new android.transition.Fade(fadingMode));
    }
}
