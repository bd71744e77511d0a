package e9;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * The empty context: it holds no element, so lookups give null, folds give the initial value and
 * adding a context gives that context itself.
 */
public final class h_2 implements g_2, Serializable {

    /**
     * The only instance; c_2 and the a_2 helpers compare against it with ==.
     */
    public static final h_2 n = new h_2();

    private static final long serialVersionUID = 0L;

    private h_2() {
    }

    /**
     * Deserializing gives back the singleton, so == comparisons keep working.
     */
    private final Object readResolve() {
        return n;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super g_2.b_2, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return initial;
    }

    @Override
    public <E extends g_2.b_2> E get(g_2.c_2<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public g_2 minusKey(g_2.c_2<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public g_2 plus(g_2 context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
