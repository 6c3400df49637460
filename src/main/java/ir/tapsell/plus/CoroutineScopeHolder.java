/*
 * Adapts a fixed coroutine context into a CoroutineScope: the context is set once by the
 * constructor and returned unchanged, and toString embeds it for debugging.
 */
package ir.tapsell.plus;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeHolder implements CoroutineScope {
    public final CoroutineContext context;

    public CoroutineScopeHolder(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + getCoroutineContext() + ')';
    }
}
