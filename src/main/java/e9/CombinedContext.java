/*
 * Stores context elements as an immutable chain of left-nested nodes, each pairing a left context
 * n with one element o, so the newest element sits at the outermost node. get walks inward and
 * returns the first element whose own get finds the key, and minusKey rebuilds only the nodes
 * above the removed element. equals and hashCode ignore order: two chains match when their sizes
 * agree and every element of one is found by key in the other.
 */
package e9;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class CombinedContext implements CoroutineContext, Serializable {
    private final CoroutineContext n;
    private final Element o;

    public CombinedContext(CoroutineContext left, Element element) {
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(element, "element");
        this.n = left;
        this.o = element;
    }

    private final boolean contains(Element element) {
        // An element counts as contained only when lookup by its own key returns an equal element,
        // so a different element under the same key fails.
        return Intrinsics.areEqual(get(element.getKey()), element);
    }

    private final boolean containsAll(CombinedContext combinedContext) {
        CombinedContext context = combinedContext;
        // Checks each element of the argument's chain against this context, outer node first, and
        // returns false at the first miss.
        while (contains(context.o)) {
            CoroutineContext left = context.n;
            if (!(left instanceof CombinedContext)) {
                // The innermost left side is not a combined node, so it is checked as the last
                // single element.
                return contains((Element) left);
            }
            context = (CombinedContext) left;
        }
        return false;
    }

    /**
     * Counts elements. For example, CombinedContext(CombinedContext(A,B),C) starts at 2, finds one
     * more nested node and returns 3.
     */
    private final int size() {
        // Starts at 2 because this node holds one element and its left side holds at least one.
        int size = 2;
        CoroutineContext coroutineContext = this;
        while (true) {
            CoroutineContext left = ((CombinedContext) coroutineContext).n;
            if (left instanceof CombinedContext) {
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
            if (other instanceof CombinedContext) {
                CombinedContext that = (CombinedContext) other;
                if (that.size() == size() && that.containsAll(this)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return operation.invoke(this.n.fold(initial, operation), this.o);
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        CombinedContext coroutineContext = this;
        while (true) {
            E e = coroutineContext.o.get(key);
            if (e != null) {
                return e;
            }
            CoroutineContext left = coroutineContext.n;
            if (!(left instanceof CombinedContext)) {
                return left.get(key);
            }
            coroutineContext = (CombinedContext) left;
        }
    }

    @Override
    public int hashCode() {
        return this.n.hashCode() + this.o.hashCode();
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (this.o.get(key) != null) {
            return this.n;
        }
        CoroutineContext newLeft = this.n.minusKey(key);
        if (newLeft == this.n) {
            return this;
        }
        if (newLeft == EmptyCoroutineContext.INSTANCE) {
            return this.o;
        }
        // For [A,B,C] and B's key: C lacks it, the inner node returns A, so a new node pairs A
        // with C.
        return new CombinedContext(newLeft, this.o);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.DefaultImpls.plus(this, context);
    }

    @Override
    public String toString() {
        return "[" + fold("", ToStringFoldStep.INSTANCE) + "]";
    }
}
