/*
 * Tests several library and helper pieces on their own under Robolectric. ExperimentReplacer must
 * sync experiments into an AnalyticsSdk's conditional user properties. Other tests cover the
 * element, combination and key rules of CoroutineContext, CoroutineStarter.startCoroutine with and
 * without a dispatcher, and SystemHelper's byte scaling, intent action codes and package checks.
 * SnackbarHelper's brief snackbar and AnalyzeViewModel's counter, which reaches 100, are checked
 * too. The package tests install fake APKs through the shadow PackageManager, and the view model
 * tests wait with Drive.
 */
package com.ib.pribeno;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static java.util.stream.Collectors.joining;
import static org.robolectric.Shadows.shadowOf;

import analytics.AnalyticsSdk;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;
import app.core.PreferencesManager;
import app.experiments.*;
import app.util.*;
import com.google.android.gms.ads.*;
import com.ib.pribeno.ui.analyze.*;
import e9.*;
import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.ExecutorsKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.*;
import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final android.content.Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds one experiment entry in the map form setExperiments takes; only id and variant vary,
     * and every entry gets the same fixed start time.
     */
    private static Map<String, String> exp(String id, String variant) {
        return Map.of("experimentId", id, "variantId", variant, "experimentStartTime", "1700000000000");
    }

    /**
     * Renders the properties under origin "frc" as space-joined name=value pairs in the order the
     * SDK returns them, so none gives the empty string.
     */
    private static String props(AnalyticsSdk sdk) {
        return sdk.getConditionalUserProperties("frc", "").stream().map(p -> p.name + "=" + p.value).collect(joining(" "));
    }

    @Test
    public void experimentReplacerKeepsSharedNamesClearsOthers() throws Exception {
        AnalyticsSdk sdk = new AnalyticsSdk();
        ExperimentReplacer replacer = new ExperimentReplacer(app, () -> sdk, "frc");
        replacer.setExperiments(List.of(exp("a", "1"), exp("b", "1")));
        replacer.setExperiments(List.of(exp("b", "2"), exp("c", "1")));
        // b is in both lists and keeps its first variant 1 instead of the new 2; a is missing from
        // the second list and is cleared; c is added.
        assertEquals("b=1 c=1", props(sdk));
    }

    @Test
    public void experimentReplacerLimitEmptyListAndErrors() throws Exception {
        AnalyticsSdk sdk = new AnalyticsSdk(2);
        ExperimentReplacer replacer = new ExperimentReplacer(app, () -> sdk, "frc");
        replacer.setExperiments(List.of(exp("a", "1")));
        replacer.setExperiments(List.of(exp("a", "1"), exp("b", "1"), exp("c", "1")));
        // The 2 given to this SDK is the limit the test name refers to: out of three experiments
        // only b and c end up set, and a is dropped although it was already there.
        assertEquals("b=1 c=1", props(sdk));
        // An empty list clears every property set so far.
        replacer.setExperiments(List.of());
        assertEquals("", props(sdk));

        // A null list is rejected when an SDK exists. When the supplier returns null, the
        // unavailable-SDK exception is thrown for null and empty lists alike, so that check comes
        // first.
        assertThrows(IllegalArgumentException.class, () -> replacer.setExperiments(null));
        ExperimentReplacer noSdk = new ExperimentReplacer(app, () -> null, "frc");
        assertThrows(AnalyticsSdkUnavailableException.class, () -> noSdk.setExperiments(null));
        assertThrows(AnalyticsSdkUnavailableException.class, () -> noSdk.setExperiments(List.of()));
    }

    /**
     * Two distinct anonymous keys, so elements A and B never replace each other.
     */
    static final CoroutineContext.Key<El> KA = new CoroutineContext.Key<El>() { }, KB = new CoroutineContext.Key<El>() { };

    /**
     * Minimal context element that prints its name and delegates get, fold, minusKey and plus to
     * the interface defaults, so the tests below exercise those defaults.
     */
    static class El implements CoroutineContext.Element {
        final CoroutineContext.Key<?> key;
        final String name;
        El(CoroutineContext.Key<?> key, String name) { this.key = key; this.name = name; }
        public CoroutineContext.Key<?> getKey() { return key; }
        public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> k) { return CoroutineContext.Element.DefaultImpls.get(this, k); }
        public <R> R fold(R r, Function2<? super R, ? super CoroutineContext.Element, ? extends R> op) { return CoroutineContext.Element.DefaultImpls.fold(this, r, op); }
        public CoroutineContext minusKey(CoroutineContext.Key<?> k) { return CoroutineContext.Element.DefaultImpls.minusKey(this, k); }
        public CoroutineContext plus(CoroutineContext c) { return CoroutineContext.Element.DefaultImpls.plus(this, c); }
        public String toString() { return name; }
    }

    /**
     * Element under the ContinuationInterceptor key, printed as I; its get and minusKey use the
     * interceptor defaults, which also handle the polymorphic keys tested in
     * coroutineContextRules.
     */
    static class In extends El implements ContinuationInterceptor {
        In() { super(ContinuationInterceptor.KEY, "I"); }
        public <T> Continuation<T> interceptContinuation(Continuation<? super T> c) { return null; }
        public void releaseInterceptedContinuation(Continuation<?> c) { }
        public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> k) { return ContinuationInterceptor.DefaultImpls.get(this, k); }
        public CoroutineContext minusKey(CoroutineContext.Key<?> k) { return ContinuationInterceptor.DefaultImpls.minusKey(this, k); }
    }

    private final El a = new El(KA, "A"), b = new El(KB, "B");
    private final In i = new In();

    @Test
    public void coroutineContextCombinesElementsWithInterceptorLast() {
        // Added in the order A, I, B yet printed [A, B, I]: the interceptor is kept at the end of
        // a combined context.
        CoroutineContext context = a.plus(i).plus(b);
        assertEquals("[A, B, I]", context.toString());
        assertSame(b, context.get(KB));
        assertSame(i, context.get(ContinuationInterceptor.KEY));
        assertEquals("[A, I]", context.minusKey(KB).toString());
        // fold visits the elements in the same order toString shows, giving ABI.
        assertEquals("ABI", context.fold("", (acc, e) -> acc + e));
        // Equality and hash code ignore the order in which elements were added.
        assertEquals(b.plus(i).plus(a), context);
        assertEquals(b.plus(i).plus(a).hashCode(), context.hashCode());
    }

    @Test
    public void coroutineContextRules() {
        CoroutineContext context = a.plus(b).plus(i);
        // A2 shares A's key, so it removes A and is placed after B but still before the
        // interceptor.
        assertEquals("[B, A2, I]", context.plus(new El(KA, "A2")).toString());
        // Adding the empty context on either side returns the same instance, and so does removing
        // an absent key.
        assertSame(context, context.plus(EmptyCoroutineContext.INSTANCE));
        assertSame(context, EmptyCoroutineContext.INSTANCE.plus(context));
        assertSame(context, context.minusKey(new CoroutineContext.Key<El>() { }));
        // Removing one of two elements leaves the other element itself; removing the only one
        // gives the empty context.
        assertSame(b, a.plus(b).minusKey(KA));
        assertSame(EmptyCoroutineContext.INSTANCE, a.minusKey(KA));
        assertEquals("EmptyCoroutineContext", EmptyCoroutineContext.INSTANCE.toString());
        // Without an interceptor its key finds nothing, and contexts differing in any element are
        // unequal.
        assertNull(a.plus(b).get(ContinuationInterceptor.KEY));
        assertNotEquals(a.plus(b), a.plus(i));
        assertNotEquals(a.plus(b), context);

        // asIn matches the interceptor only when it is an In, and nested, built on asIn, finds it
        // too. never's cast always yields null, so get returns null and minusKey leaves the
        // context as is, while minusKey(asIn) removes I.
        AbstractCoroutineContextKey<ContinuationInterceptor, In> asIn = new AbstractCoroutineContextKey<ContinuationInterceptor, In>(ContinuationInterceptor.KEY, e -> e instanceof In ? (In) e : null) { };
        AbstractCoroutineContextKey<In, In> nested = new AbstractCoroutineContextKey<In, In>(asIn, e -> (In) e) { };
        AbstractCoroutineContextKey<ContinuationInterceptor, In> never = new AbstractCoroutineContextKey<ContinuationInterceptor, In>(ContinuationInterceptor.KEY, e -> null) { };
        assertSame(i, context.get(asIn));
        assertSame(i, context.get(nested));
        assertNull(context.get(never));
        assertSame(context, context.minusKey(never));
        assertEquals("[A, B]", context.minusKey(asIn).toString());
    }

    @Test
    public void startCoroutineRunsTheBlockThroughTheInterceptor() throws Exception {
        List<Object> results = new ArrayList<>();
        // bang returns its result at once, so startCoroutine hands "hi!" to the continuation
        // synchronously; thread reports which thread ran the block.
        Function2<String, Continuation<? super String>, Object> bang = (r, c) -> r + "!", thread = (r, c) -> Thread.currentThread().getName();
        CoroutineStarter.startCoroutine(bang, "hi", done(results, kotlin.coroutines.EmptyCoroutineContext.INSTANCE));
        assertEquals(List.of("hi!"), results);

        // With a dispatcher over the single "pool" thread in the continuation's context, the block
        // runs there; shutdown and awaitTermination ensure the result was added before it is
        // checked.
        ExecutorService pool = Executors.newSingleThreadExecutor(r -> new Thread(r, "pool"));
        CoroutineStarter.startCoroutine(thread, "", done(results, ExecutorsKt.from(pool)));
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(List.of("hi!", "pool"), results);
    }

    /**
     * Continuation that records each result given to resumeWith; its context decides where
     * startCoroutine runs the block.
     */
    private static Continuation<String> done(List<Object> results, kotlin.coroutines.CoroutineContext context) {
        return new Continuation<String>() {
            public kotlin.coroutines.CoroutineContext getContext() { return context; }
            public void resumeWith(Object result) { results.add(result); }
        };
    }

    /**
     * Registers a fake installed package whose publicSourceDir is a temporary file of the given
     * length, with the given ApplicationInfo flags and an icon, and returns the shadowed
     * PackageManager.
     */
    private PackageManager install(String name, int flags, long size) throws Exception {
        File apk = File.createTempFile(name, ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(size);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.flags = flags;
        info.applicationInfo.publicSourceDir = apk.getPath();
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).installPackage(info);
        shadowOf(pm).setApplicationIcon(name, new ColorDrawable());
        return pm;
    }

    @Test
    public void systemHelperExamples() throws Exception {
        SystemHelper helper = SystemHelper.INSTANCE;
        // 1536 / 1024 = 1.5.
        assertEquals(1.5f, helper.scaleBytes(1536), 0f);
        assertEquals(102, helper.getActionCode(Intent.ACTION_SCREEN_ON));
        PackageManager pm = install("com.example.user", 0, 45_000_000);
        assertTrue(helper.isUserApp(pm.getApplicationInfo("com.example.user", 0)));
        assertTrue(helper.readMemTotal() > 0);
    }

    @Test
    public void systemHelperRules() throws Exception {
        SystemHelper helper = SystemHelper.INSTANCE;
        // Values below 1024, negatives included, come back unchanged; 1024, 1 MiB and 1 TiB each
        // scale to 1, and 3 GiB scales to 3.
        long[] bytes = {-5, 1023, 1024, 1L << 20, 3L << 30, 1L << 40};
        float[] scaled = {-5, 1023, 1, 1, 3, 1};
        for (int n = 0; n < bytes.length; n++) {
            assertEquals(scaled[n], helper.scaleBytes(bytes[n]), 0f);
        }
        String[] actions = {Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_BATTERY_CHANGED,
                Intent.ACTION_POWER_CONNECTED, Intent.ACTION_SCREEN_OFF, null};
        // Package added and removed give 100, battery changed and power connected 101, screen on
        // (above) 102, and screen off or a null action 0.
        int[] codes = {100, 100, 101, 101, 0, 0};
        for (int n = 0; n < actions.length; n++) {
            assertEquals(codes[n], helper.getActionCode(actions[n]));
        }
        // A package flagged FLAG_SYSTEM and one never installed both give no user app detail.
        PackageManager pm = install("com.example.system", ApplicationInfo.FLAG_SYSTEM, 1);
        assertNull(helper.getUserAppDetail(pm, "com.example.system", "System"));
        assertNull(helper.getUserAppDetail(pm, "com.example.missing", "Missing"));
    }

    @Test
    public void snackbarShowsTextAndIconBrieflyAboveTheView() {
        Activity host = Robolectric.buildActivity(AnalyzingProgressActivity.class).setup().get();
        android.view.View anchor = host.findViewById(ViewIds.rootLayout);
        SnackbarHelper.INSTANCE.showSnackbar(anchor, host, R.string.analyzing, R.drawable.ic_start);
        // Runs the posted work so the snackbar view is attached before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = host.findViewById(R.id.snackbar_text);
        assertEquals(host.getString(R.string.analyzing), text.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, where the icon belongs.
        assertNotNull(text.getCompoundDrawables()[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // 600 ms, shorter than LENGTH_SHORT
        assertNull(host.findViewById(R.id.snackbar_text));
    }

    /**
     * The counter holds null until its first value, which counts as 0 here.
     */
    private static int last(AnalyzeViewModel model) {
        Integer value = model.getCounterLiveData().getValue();
        return value == null ? 0 : value;
    }

    @Test
    public void analyzeViewModelCountsTo100() {
        AnalyzeViewModel model = new AnalyzeViewModel(app, new AdRequest.Builder().build(), new PreferencesManager(app));
        // Waits up to 30 s of real time for the counter to reach 100 with a default ad request.
        Drive.until(() -> last(model) == 100, 30_000);
    }

    @Test
    public void analyzeViewModelHoldsAt99UntilItsAdIsDismissed() throws Exception {
        AnalyzeViewModel model;
        // Every AdStandIn method runs for real except checkRequest, which returns null while the
        // model is built, so the model's ad request is served.
        try (MockedStatic<AdStandIn> ads = mockStatic(AdStandIn.class, CALLS_REAL_METHODS)) {
            ads.when(() -> AdStandIn.checkRequest(any())).thenReturn(null);
            model = new AnalyzeViewModel(app, new AdRequest.Builder().build(), new PreferencesManager(app));
        }
        // Once an ad has arrived the counter must stop at 99.
        Drive.until(() -> last(model) == 99 && model.getAdLiveData().getValue() != null, 30_000);
        // 1.5 s of real time plus an idled main looper show the counter stays at 99 while the ad
        // is pending; markDismissed then lets it finish.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(99, last(model));
        model.markDismissed();
        Drive.until(() -> last(model) == 100, 5_000);
    }
}
