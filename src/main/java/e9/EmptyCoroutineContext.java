package e9;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * The empty context: it holds no element, so lookups give null, folds give the initial value and
 * adding a context gives that context itself.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {

    /**
     * The only instance; CombinedContext and the DefaultImpls helpers compare against it with ==.
     */
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    private static final long serialVersionUID = 0L;

    private EmptyCoroutineContext() {
    }

    /**
     * Deserializing gives back the singleton, so == comparisons keep working.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return initial;
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
