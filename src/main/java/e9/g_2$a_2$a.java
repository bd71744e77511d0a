package e9;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class g_2$a_2$a extends Lambda<g_2> implements Function2<g_2, g_2.b_2, g_2> {

    public static final g_2$a_2$a o = new g_2$a_2$a();


    g_2$a_2$a() {
        super(2);
    }

    @Override
    public final g_2 invoke(g_2 acc, g_2.b_2 element) {
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // An element with the same key is removed first, so the new element replaces it instead of
        // being duplicated.
        g_2 minus = acc.minusKey(element.getKey());
        h_2 empty = h_2.n;
        if (minus == empty) {
            return element;
        }
        e_2.b_2 key = e_2.k;
        g_2.b_2 interceptor = minus.get(key);
        if (interceptor == null) {
            return new c_2(minus, element);
        }
        g_2 minus2 = minus.minusKey(key);
        // The element under e_2.k is kept rightmost, so get reaches it first. For example, acc
        // [A,I] plus B gives [A,B,I].
        return minus2 == empty ? new c_2(element, interceptor) : new c_2(new c_2(minus2, element), interceptor);
    }
}
