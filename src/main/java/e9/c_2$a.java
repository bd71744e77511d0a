package e9;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fold step of c_2.toString: the first element stands alone, each further one is joined with ", ".
 */
final class c_2$a extends Lambda<String> implements Function2<String, g_2.b_2, String> {

    public static final c_2$a o = new c_2$a();


    c_2$a() {
        super(2);
    }

    @Override
    public final String invoke(String acc, g_2.b_2 element) {
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // For elements A and B the fold gives "A", then "A, B".
        if (acc.length() == 0) {
            return element.toString();
        }
        return acc + ", " + element;
    }
}
