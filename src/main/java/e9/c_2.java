package e9;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Context node holding one element o on the right of the left context n. Chains nest to the left.
 */
public final class c_2 implements g_2, Serializable {
    private final g_2 n;
    private final g_2.b_2 o;

    public c_2(g_2 left, g_2.b_2 element) {
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(element, "element");
        this.n = left;
        this.o = element;
    }

    private final boolean a(g_2.b_2 element) {
        return Intrinsics.areEqual(get(element.getKey()), element);
    }

    /**
     * True when every element of the chain is found in this context under its key. Assumes the
     * innermost left is a single element.
     */
    private final boolean b(e9.c_2 combinedContext) {
        e9.c_2 context = combinedContext;
        while (a(context.o)) {
            g_2 left = context.n;
            if (!(left instanceof e9.c_2)) {
                return a((g_2.b_2) left);
            }
            context = (e9.c_2) left;
        }
        return false;
    }

    /**
     * Counts elements. For example, c_2(c_2(A,B),C) starts at 2, finds one more nested node and
     * returns 3.
     */
    private final int c() {
        int size = 2;
        g_2 coroutineContext = this;
        while (true) {
            g_2 left = ((e9.c_2) coroutineContext).n;
            if (left instanceof e9.c_2) {
                coroutineContext = left;
            } else {
                coroutineContext = null;
            }
            if (coroutineContext == null) {
                return size;
            }
            size++;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof e9.c_2) {
                e9.c_2 that = (e9.c_2) other;
                // Sizes match and every element of this is in that, so the order of the elements
                // does not matter.
                if (that.c() == c() && that.b(this)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super g_2.b_2, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // Folds left to right: the elements in n first, then o.
        return operation.invoke((R) this.n.fold(initial, operation), this.o);
    }

    @Override
    public <E extends g_2.b_2> E get(g_2.c_2<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        e9.c_2 coroutineContext = this;
        while (true) {
            // The right element is checked before walking left. For a repeated key, the rightmost
            // element wins.
            g_2.b_2 e = (E) coroutineContext.o.get(key);
            if (e != null) {
                return (E) e;
            }
            g_2 left = coroutineContext.n;
            if (!(left instanceof e9.c_2)) {
                return (E) left.get(key);
            }
            coroutineContext = (e9.c_2) left;
        }
    }

    @Override
    public int hashCode() {
        // A sum, so the hash does not depend on order, in line with equals.
        return this.n.hashCode() + this.o.hashCode();
    }

    @Override
    public g_2 minusKey(g_2.c_2<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (this.o.get(key) != null) {
            // The right element matches, so it is dropped and the left part is returned as it is.
            return this.n;
        }
        g_2 newLeft = this.n.minusKey(key);
        // Returning this when nothing changed lets callers detect "no change" with ==.
        if (newLeft == this.n) {
            return this;
        }
        // Nothing is left on the left, so the single element stands alone without a wrapper node.
        if (newLeft == h_2.n) {
            return this.o;
        }
        return new e9.c_2(newLeft, this.o);
    }

    @Override
    public g_2 plus(g_2 context) {
        return g_2.a_2.a(this, context);
    }

    @Override
    public String toString() {
        return "[" + ((String) fold("", c_2$a.o)) + "]";
    }
}
