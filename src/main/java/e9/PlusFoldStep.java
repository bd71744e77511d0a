/*
 * One step of folding an added context's elements into the accumulated one. Each element replaces
 * any earlier element with the same key, and the element under ContinuationInterceptor.KEY is
 * moved to the end.
 */
package e9;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PlusFoldStep extends Lambda<CoroutineContext> implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {

    public static final PlusFoldStep INSTANCE = new PlusFoldStep();


    PlusFoldStep() {
        super(2);
    }

    @Override
    public final CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        CoroutineContext minus = acc.minusKey(element.getKey());
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        // When the element was the only thing left, it alone is the result rather than being
        // combined with the empty context.
        if (minus == empty) {
            return element;
        }
        ContinuationInterceptor.Key key = ContinuationInterceptor.KEY;
        CoroutineContext.Element interceptor = minus.get(key);
        // With no interceptor present, the element is simply appended on the right.
        if (interceptor == null) {
            return new CombinedContext(minus, element);
        }
        CoroutineContext minus2 = minus.minusKey(key);
        // The element under ContinuationInterceptor.KEY is kept rightmost, so get reaches it
        // first. For example, acc [A,I] plus B gives [A,B,I].
        return minus2 == empty ? new CombinedContext(element, interceptor) : new CombinedContext(new CombinedContext(minus2, element), interceptor);
    }
}
