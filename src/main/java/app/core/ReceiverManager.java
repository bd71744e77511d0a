/*
 * Registers and unregisters broadcast receivers on one Context: battery and power, screen on/off
 * and package add/remove receivers passed in at construction, plus a package-removal receiver
 * built later around a callback. registerAllReceivers registers the first three and
 * unregisterAllReceivers removes them. The package-removal receiver is created by
 * initDeleteAppReceiver and must exist before unregisterDeleteAppReceiver is called. Filters that
 * include a package action also get the "package" data scheme.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.List;

import receivers.AddRemoveReceiver;
import receivers.BatteryPowerReceiver;
import receivers.DeleteAppReceiver;
import receivers.LockUnlockReceiver;

public final class ReceiverManager {

    private final Context context;
    private final BatteryPowerReceiver batteryPowerReceiver;
    private final LockUnlockReceiver lockUnlockReceiver;
    private final AddRemoveReceiver addRemoveReceiver;

    /**
     * Null until initDeleteAppReceiver or setDeleteAppReceiver assigns it.
     */
    public DeleteAppReceiver deleteAppReceiver;

    public ReceiverManager(Context context, BatteryPowerReceiver batteryPowerReceiver, LockUnlockReceiver lockUnlockReceiver, AddRemoveReceiver addRemoveReceiver) {
        this.context = context;
        this.batteryPowerReceiver = batteryPowerReceiver;
        this.lockUnlockReceiver = lockUnlockReceiver;
        this.addRemoveReceiver = addRemoveReceiver;
    }

    /**
     * All actions go into one filter, and a data scheme applies to the whole filter, so package
     * actions must not be grouped with actions whose intents carry no data, such as
     * ACTION_SCREEN_ON, or those would stop matching.
     */
    private void registerWithActions(BroadcastReceiver receiver, List<String> actions) {
        IntentFilter filter = new IntentFilter();

        for (String action : actions) {
            filter.addAction(action);
            // Priority only affects ordering among receivers of ordered broadcasts.
            filter.setPriority(999);
            // Package broadcasts only match when the filter carries the "package" scheme
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) ||
                    Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                filter.addDataScheme("package");
            }
        }

        context.registerReceiver(receiver, filter);
    }

    public final DeleteAppReceiver getDeleteAppReceiver() {
        return deleteAppReceiver;
    }

    public final void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        List<String> actions = CollectionsKt.listOf(new String[]{
                Intent.ACTION_PACKAGE_ADDED,
                Intent.ACTION_PACKAGE_REMOVED});

        for (String action : actions) {
            filter.addAction(action);
            filter.setPriority(999);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) ||
                    Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                filter.addDataScheme("package");
            }
        }

        context.registerReceiver(addRemoveReceiver, filter);
    }

    public final void initDeleteAppReceiver(Function0<Unit> callback) {
        // Each call replaces the stored receiver; unregisterDeleteAppReceiver reaches only the
        // latest one.
        setDeleteAppReceiver(new DeleteAppReceiver(callback));

        IntentFilter filter = new IntentFilter();
        List<String> actions = CollectionsKt.listOf(Intent.ACTION_PACKAGE_REMOVED);

        for (String action : actions) {
            filter.addAction(action);
            filter.setPriority(999);
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                filter.addDataScheme("package");
            }
        }

        context.registerReceiver(getDeleteAppReceiver(), filter);
    }

    public final void registerAllReceivers() {
        // ACTION_BATTERY_CHANGED is sticky, so this receiver gets the last battery state as soon
        // as it is registered.
        registerWithActions(batteryPowerReceiver, CollectionsKt.listOf(new String[]{
                Intent.ACTION_POWER_CONNECTED,
                Intent.ACTION_BATTERY_CHANGED}));
        registerWithActions(lockUnlockReceiver, CollectionsKt.listOf(new String[]{
                Intent.ACTION_SCREEN_ON,
                Intent.ACTION_SCREEN_OFF}));
        registerWithActions(addRemoveReceiver, CollectionsKt.listOf(new String[]{
                Intent.ACTION_PACKAGE_ADDED,
                Intent.ACTION_PACKAGE_REMOVED}));
    }

    public final void setDeleteAppReceiver(DeleteAppReceiver receiver) {
        deleteAppReceiver = receiver;
    }

    public final void unregisterAddRemoveReceiver() {
        context.unregisterReceiver(addRemoveReceiver);
    }

    public final void unregisterDeleteAppReceiver() {
        context.unregisterReceiver(getDeleteAppReceiver());
    }

    public final void unregisterAllReceivers() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the exception is swallowed, and receivers after the failing one in this
        // order stay registered.
        try {
            Context ctx = context;
            ctx.unregisterReceiver(batteryPowerReceiver);
            ctx.unregisterReceiver(lockUnlockReceiver);
            ctx.unregisterReceiver(addRemoveReceiver);
        } catch (Exception ignored) {
        }
    }
}
