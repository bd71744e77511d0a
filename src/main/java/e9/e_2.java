package e9;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public interface e_2 extends g_2.b_2 {

    /**
     * Fixed key. Plain-key lookups in a_2 match this key only.
     */
    e_2.b_2 k = e_2.b_2.n;

    <T> Continuation<T> J(Continuation<? super T> continuation);

    void s0(Continuation<?> continuation);

    final class a_2 {
        public static <E extends g_2.b_2> E a(e_2 interceptor, g_2.c_2<E> key) {
            Intrinsics.checkNotNullParameter(interceptor, "this");
            Intrinsics.checkNotNullParameter(key, "key");
            // A plain key matches only k. A derived key must match the interceptor's key through
            // its base, and then safeCast decides.
            if (!(key instanceof e9.b_2)) {
                return key == e_2.k ? (E) interceptor : null;
            }
            e9.b_2 abstractKey = (e9.b_2) key;
            if (!abstractKey.a(interceptor.getKey())) {
                return null;
            }
            g_2.b_2 element = abstractKey.b(interceptor);
            if (element instanceof g_2.b_2) {
                return (E) element;
            }
            return null;
        }

        public static g_2 b(e_2 interceptor, g_2.c_2<?> key) {
            e_2 coroutineContext = interceptor;
            Intrinsics.checkNotNullParameter(interceptor, "this");
            Intrinsics.checkNotNullParameter(key, "key");
            if (!(key instanceof e9.b_2)) {
                return key == e_2.k ? h_2.n : coroutineContext;
            }
            e9.b_2 abstractKey = (e9.b_2) key;
            // Removes the interceptor, giving h_2.n, when the key matches and safeCast accepts it.
            // Otherwise the interceptor is returned unchanged.
            return abstractKey.a(interceptor.getKey()) ? abstractKey.b(interceptor) != null ? h_2.n : coroutineContext : coroutineContext;
        }
    }

    final class b_2 implements g_2.c_2<e_2> {
        static final e_2.b_2 n = new e_2.b_2();

        private b_2() {
        }
    }
}
