// Stand-in for Transition of Transitions-Everywhere (its early releases used this package; not served):
// hands on to android.transition.
package android.transitions.everywhere;

public abstract class Transition {
    protected final android.transition.Transition delegate;

    protected Transition(android.transition.Transition delegate) {
        this.delegate = delegate;
    }

    public Transition addTarget(int targetId) {
        delegate.addTarget(targetId);
        return this;
    }

    public Transition setDuration(long duration) {
        delegate.setDuration(duration);
        return this;
    }

    public Transition setStartDelay(long startDelay) {
        delegate.setStartDelay(startDelay);
        return this;
    }
}
