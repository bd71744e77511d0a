package e9;

import b9.o_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class f_2 {
    public static final <R, T> void a(Function2<? super R, ? super d_2<? super T>, ? extends Object> block, R receiver, d_2<? super T> completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // block and completion must be non-null. The continuation built from them is handed
        // o_2.a(Unit.INSTANCE) at once.
        d_2 continuation = f9.b_2.b(f9.b_2.a(block, receiver, completion));
        o_2.a_2 companion = o_2.n;
        continuation.g(o_2.a(Unit.INSTANCE));
    }
}
