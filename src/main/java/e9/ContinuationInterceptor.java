package e9;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public interface ContinuationInterceptor extends CoroutineContext.Element {

    /**
     * Fixed key. Plain-key lookups in DefaultImpls match this key only.
     */
    ContinuationInterceptor.Key KEY = ContinuationInterceptor.Key.INSTANCE;

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void releaseInterceptedContinuation(Continuation<?> continuation);

    final class DefaultImpls {
        public static <E extends CoroutineContext.Element> E get(ContinuationInterceptor interceptor, CoroutineContext.Key<E> key) {
            Intrinsics.checkNotNullParameter(interceptor, "this");
            Intrinsics.checkNotNullParameter(key, "key");
            // A plain key matches only KEY. A derived key must match the interceptor's key through
            // its base, and then safeCast decides.
            if (!(key instanceof AbstractCoroutineContextKey)) {
                return key == ContinuationInterceptor.KEY ? (E) interceptor : null;
            }
            AbstractCoroutineContextKey abstractKey = (AbstractCoroutineContextKey) key;
            if (!abstractKey.isSubKey(interceptor.getKey())) {
                return null;
            }
            CoroutineContext.Element element = abstractKey.tryCast(interceptor);
            if (element instanceof CoroutineContext.Element) {
                return (E) element;
            }
            return null;
        }

        public static CoroutineContext minusKey(ContinuationInterceptor interceptor, CoroutineContext.Key<?> key) {
            Intrinsics.checkNotNullParameter(interceptor, "this");
            Intrinsics.checkNotNullParameter(key, "key");
            if (!(key instanceof AbstractCoroutineContextKey)) {
                return key == ContinuationInterceptor.KEY ? EmptyCoroutineContext.INSTANCE : interceptor;
            }
            AbstractCoroutineContextKey abstractKey = (AbstractCoroutineContextKey) key;
            // Removes the interceptor, giving EmptyCoroutineContext.INSTANCE, when the key matches
            // and safeCast accepts it. Otherwise the interceptor is returned unchanged.
            return abstractKey.isSubKey(interceptor.getKey()) ? abstractKey.tryCast(interceptor) != null ? EmptyCoroutineContext.INSTANCE : interceptor : interceptor;
        }
    }

    final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
        static final ContinuationInterceptor.Key INSTANCE = new ContinuationInterceptor.Key();

        private Key() {
        }
    }
}
