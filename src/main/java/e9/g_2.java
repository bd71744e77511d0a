package e9;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public interface g_2 {

    <R> R fold(R r, Function2<? super R, ? super b_2, ? extends R> operation);

    <E extends b_2> E get(c_2<E> key);

    g_2 minusKey(c_2<?> key);

    g_2 plus(g_2 context);

    interface b_2 extends g_2 {

        c_2<?> getKey();

        @Override
        <E extends b_2> E get(c_2<E> key);

        final class a_2 {
            public static <R> R a(b_2 element, R r, Function2<? super R, ? super b_2, ? extends R> operation) {
                Intrinsics.checkNotNullParameter(element, "this");
                Intrinsics.checkNotNullParameter(operation, "operation");
                return operation.invoke(r, element);
            }

            public static <E extends b_2> E b(b_2 element, c_2<E> key) {
                Intrinsics.checkNotNullParameter(element, "this");
                Intrinsics.checkNotNullParameter(key, "key");
                // A single element answers get only for its own key.
                return !Intrinsics.areEqual(element.getKey(), key) ? null : (E) element;
            }

            public static g_2 c(b_2 element, c_2<?> key) {
                Intrinsics.checkNotNullParameter(element, "this");
                Intrinsics.checkNotNullParameter(key, "key");
                // Removing its own key leaves h_2.n. Any other key leaves the element unchanged.
                return Intrinsics.areEqual(element.getKey(), key) ? h_2.n : element;
            }

            public static g_2 d(b_2 element, g_2 context) {
                Intrinsics.checkNotNullParameter(element, "this");
                Intrinsics.checkNotNullParameter(context, "context");
                return g_2.a_2.a(element, context);
            }
        }
    }

    interface c_2<E extends b_2> {
    }

    final class a_2 {
        public static g_2 a(g_2 base, g_2 context) {
            Intrinsics.checkNotNullParameter(base, "this");
            Intrinsics.checkNotNullParameter(context, "context");
            // Adding h_2.n changes nothing. Otherwise each element of context is merged into base
            // one at a time.
            return context == h_2.n ? base : context.fold(base, g_2$a_2$a.o);
        }
    }
}
