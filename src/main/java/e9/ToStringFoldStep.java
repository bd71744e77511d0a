package e9;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fold step of CombinedContext.toString: the first element stands alone, each further one is
 * joined with ", ".
 */
final class ToStringFoldStep extends Lambda<String> implements Function2<String, CoroutineContext.Element, String> {

    public static final ToStringFoldStep INSTANCE = new ToStringFoldStep();


    ToStringFoldStep() {
        super(2);
    }

    @Override
    public final String invoke(String acc, CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // For elements A and B the fold gives "A", then "A, B".
        if (acc.length() == 0) {
            return element.toString();
        }
        return acc + ", " + element;
    }
}
