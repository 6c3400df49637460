package ir.tapsell.plus;

public final class CoroutineScopeHolder implements ContextScope {
    public final ScopeContext context;

    public CoroutineScopeHolder(ScopeContext context) {
        this.context = context;
    }

    @Override
    public final ScopeContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        // Produces "CoroutineScope(coroutineContext=" followed by the context and ")".
        StringBuilder sb = new StringBuilder("CoroutineScope(coroutineContext=");
        sb.append(getCoroutineContext());
        sb.append(')');
        return sb.toString();
    }
}
