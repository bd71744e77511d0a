/*
 * Defines the context interface with fold, get, minusKey and plus, along with its Element and Key
 * types. An Element is a context holding exactly one entry, and its DefaultImpls give that
 * single-entry behaviour: get and minusKey match only its own key, and fold applies the operation
 * once. Merging goes through DefaultImpls.plus, which folds the added context into the base with
 * PlusFoldStep, so a single Element and a CombinedContext share one merging path.
 */
package e9;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public interface CoroutineContext {

    <R> R fold(R r, Function2<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    CoroutineContext plus(CoroutineContext context);

    interface Element extends CoroutineContext {

        Key<?> getKey();

        @Override
        <E extends Element> E get(Key<E> key);

        final class DefaultImpls {
            public static <R> R fold(Element element, R r, Function2<? super R, ? super Element, ? extends R> operation) {
                Intrinsics.checkNotNullParameter(element, "this");
                Intrinsics.checkNotNullParameter(operation, "operation");
                // Applies the operation once, with r as the accumulator and this element as the
                // only entry.
                return operation.invoke(r, element);
            }

            public static <E extends Element> E get(Element element, Key<E> key) {
                Intrinsics.checkNotNullParameter(element, "this");
                Intrinsics.checkNotNullParameter(key, "key");
                // A single element answers get only for its own key.
                return !Intrinsics.areEqual(element.getKey(), key) ? null : (E) element;
            }

            public static CoroutineContext minusKey(Element element, Key<?> key) {
                Intrinsics.checkNotNullParameter(element, "this");
                Intrinsics.checkNotNullParameter(key, "key");
                // Removing its own key leaves EmptyCoroutineContext.INSTANCE. Any other key leaves
                // the element unchanged.
                return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }

            public static CoroutineContext plus(Element element, CoroutineContext context) {
                Intrinsics.checkNotNullParameter(element, "this");
                Intrinsics.checkNotNullParameter(context, "context");
                // Delegates to the shared plus, so adding to a single element merges exactly as
                // adding to a CombinedContext does.
                return CoroutineContext.DefaultImpls.plus(element, context);
            }
        }
    }

    /**
     * Marker type whose parameter ties a key to its element type for get;
     * ContinuationInterceptor.KEY is one such key.
     */
    interface Key<E extends Element> {
    }

    final class DefaultImpls {
        public static CoroutineContext plus(CoroutineContext base, CoroutineContext context) {
            Intrinsics.checkNotNullParameter(base, "this");
            Intrinsics.checkNotNullParameter(context, "context");
            // Adding EmptyCoroutineContext.INSTANCE changes nothing. Otherwise each element of
            // context is merged into base one at a time.
            return context == EmptyCoroutineContext.INSTANCE ? base : context.fold(base, PlusFoldStep.INSTANCE);
        }
    }
}
