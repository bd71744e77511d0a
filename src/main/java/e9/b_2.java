package e9;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Key derived from a base key. Lookups by the base key also match, and safeCast turns an element
 * into E or null.
 */
public abstract class b_2<B extends g_2.b_2, E extends B> implements g_2.c_2<E> {
    private final Function1<g_2.b_2, E> n;
    private final g_2.c_2<?> o;

    public b_2(g_2.c_2<B> baseKey, Function1<? super g_2.b_2, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.n = (Function1<g_2.b_2, E>) (Function1) safeCast;
        // Stores the root key. A key derived from a derived key still matches the top-level base
        // key.
        this.o = baseKey instanceof b_2 ? ((b_2) baseKey).o : baseKey;
    }

    public final boolean a(g_2.c_2<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // True for this key itself or for its root base key.
        return key == this || this.o == key;
    }

    public final E b(g_2.b_2 element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return (E) this.n.invoke(element);
    }
}
