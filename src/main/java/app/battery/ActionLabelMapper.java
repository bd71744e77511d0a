/*
 * Maps a BatteryAction to its label text by resolving the action's string resource through the
 * held Context. BatteryMode.describeActions passes it to joinToString to build the displayed list.
 */
package app.battery;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ActionLabelMapper extends Lambda<CharSequence> implements Function1<BatteryAction, CharSequence> {
    final Context context;

    ActionLabelMapper(Context context) {
        // Arity 1 matches the single argument that invoke takes.
        super(1);
        this.context = context;
    }

    @Override
    public final CharSequence invoke(BatteryAction it) {
        Intrinsics.checkNotNullParameter(it, "it");
        String string = this.context.getString(it.getLabelRes());
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(it.action)");
        return string;
    }
}
