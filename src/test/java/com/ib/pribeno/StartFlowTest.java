/*
 * Follows the app's start path screen by screen. The launcher splash shows a dotted counter, an
 * interstitial and the referrer postback. The storage analysis animates free and used shares, and
 * the analyzing progress screen opens MainActivity. A local HTTP server runs around each test,
 * recording every postback query and answering with the status held in answers, and setPostbackUrl
 * points the remote config default at it. The last tests call PostBackUseCase and
 * RemoteConfigManager directly to see which failures leave the referrer unsent and which appear in
 * the FirebaseCrashlytics log.
 */
package com.ib.pribeno;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import app.core.RemoteConfigManager;
import com.google.android.gms.tasks.*;
import com.google.firebase.remoteconfig.*;
import com.sun.net.httpserver.HttpServer;
import common.Resource;
import java.net.*;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import usecase.PostBackUseCase;
import android.graphics.drawable.*;
import android.os.*;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.*;
import app.core.PreferencesManager;
import com.google.android.gms.ads.AdStandIn;
import com.ib.pribeno.ui.analyze.*;
import com.ib.pribeno.ui.common.MainActivity;
import com.ib.pribeno.ui.splash.SplashScreenActivity;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.*;
import org.robolectric.shadows.*;
import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Hidden-dot counts seen across polls; a set, so each count is noted once.
     */
    private final Set<Integer> dotFrames = new HashSet<>();
    /**
     * Every value the splash counter emits, in order.
     */
    private final List<Integer> counts = new ArrayList<>();
    private final PreferencesManager prefs = new PreferencesManager(app);
    /**
     * Raw query of each received request; the server's thread adds to it while the test reads it,
     * hence the concurrent list.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();
    /**
     * Status the server answers with; a one-element array so a test can change it after the
     * handler lambda captured it.
     */
    private final int[] answers = {200};
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        // animations follow the clock instead of ending at the first idle
        ShadowChoreographer.setPaused(true);
        // Port 0 binds any free port, and url is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            // Length -1 sends headers only, with no body.
            exchange.sendResponseHeaders(answers[0], -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/postback";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Pops the next started activity's class name, or null when none was started since the last
     * pop.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Runs the launcher's splash until it opens the storage analysis. */
    private void runSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        ((SplashScreenActivity) splash).getViewModel().getCounterLiveData().observeForever(counts::add);
        TextView preparing = splash.findViewById(ViewIds.tvPreparing);
        // Samples the dots at each real-time step and only peeks, so next() below can still pop
        // the started activity.
        Drive.until(() -> {
            addDotsFrame(preparing, dotFrames);
            return shadowOf(splash).peekNextStartedActivity() != null;
        }, 40_000);
        // The text ends in dots, so only its start is compared.
        assertTrue(preparing.getText().toString().startsWith(app.getString(R.string.collecting_information_about_the_phone)));
        assertTrue(splash.isFinishing());
        assertEquals(AnalyzeActivity.class.getName(), next(splash));
    }

    @Test
    public void splashCountsWithDotsThenOpensStorageAnalysis() {
        runSplash();
        // 3, 2, 1 and 0 dots hidden
        assertEquals(Set.of(0, 1, 2, 3), dotFrames);
        // More than 20 values strictly between 0 and 100 show the counter steps rather than
        // jumping, and it ends on 100.
        assertTrue(counts.stream().filter(c -> c > 0 && c < 100).count() > 20);
        assertEquals(100, (int) counts.get(counts.size() - 1));
    }

    @Test
    public void splashShowsItsInterstitialUnlessSubscribed() {
        // ShadowLog keeps the first run's lines, so a count still at 1 after the subscribed run
        // means that run showed no interstitial.
        try (MockedStatic<AdStandIn> ads = mockStatic(AdStandIn.class, CALLS_REAL_METHODS)) {
            // an ad unit the ad stand-in serves
            ads.when(() -> AdStandIn.checkRequest(any())).thenReturn(null);
            runSplash();
            assertEquals(1, shown());

            prefs.setSubscribed(true);
            runSplash();
            assertEquals(1, shown());
        }
    }

    /** Runs the main looper's clock in frame steps. */
    private static void advance(long millis) {
        // Steps of 16 ms, about one frame each, with the remainder last: 100 ms runs as six steps
        // of 16 and one of 4.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - t)));
        }
    }

    /** Notes how many of the three dots the text hides. */
    private static void addDotsFrame(TextView view, Set<Integer> frames) {
        // Each ForegroundColorSpan covers the hidden tail of the dots, so length minus span start
        // is the hidden count: a span starting two characters before the end means two dots
        // hidden.
        Spanned text = (Spanned) view.getText();
        for (Object span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            frames.add(text.length() - text.getSpanStart(span));
        }
    }

    private static long shown() {
        // Counts interstitial shows by their log line in the log kept so far.
        return ShadowLog.getLogsForTag("BaseInterstitlActivity").stream()
                .filter(log -> log.msg.equals("Interstitial AD Showed...")).count();
    }

    @Test
    public void storageAnalysisAnimatesSharesAndStartOpensProgress() {
        // 16,000,000 blocks of 4096 bytes, 40 % of them free: 24.41 GiB
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16_000_000, 6_400_000, 6_400_000);
        Activity analyze = Robolectric.buildActivity(AnalyzeActivity.class).setup().get();
        ProgressBar free = analyze.findViewById(ViewIds.totalProgressBar);
        ProgressBar used = analyze.findViewById(ViewIds.usedProgressBar);
        // 1.5 s in, the free share is part way to 40.
        advance(1500);
        assertTrue(free.getProgress() > 0 && free.getProgress() < 40);
        advance(2000);
        // At 3.5 s in all the bars settle at 40 % free and 60 % used.
        assertEquals(40, free.getProgress());
        assertEquals(60, used.getProgress());
        assertEquals("40 %", ((TextView) analyze.findViewById(ViewIds.totalPercentText)).getText().toString());
        // 6,400,000 × 4096 = 26,214,400,000 bytes = 24.4140625 GiB, shown with two decimals and
        // the unit Gb.
        assertEquals("24.41 Gb", ((TextView) analyze.findViewById(ViewIds.sizeText)).getText().toString());

        // Start opens the analyzing progress screen and finishes this one.
        analyze.findViewById(ViewIds.startButton).performClick();
        assertEquals(AnalyzingProgressActivity.class.getName(), next(analyze));
        assertTrue(analyze.isFinishing());
    }

    @Test
    public void analyzingProgressFadesRedToGreenThenOpensMainOnceAt5s() {
        Activity progress = Robolectric.buildActivity(AnalyzingProgressActivity.class).setup().get();
        TransitionDrawable fade = (TransitionDrawable) progress.findViewById(ViewIds.rootLayout).getBackground();
        // The background fades from layer 0's color to layer 1's.
        assertEquals(0xFFC62828, ((GradientDrawable) fade.getDrawable(0)).getColor().getDefaultColor());
        assertEquals(0xFF2E7D32, ((GradientDrawable) fade.getDrawable(1)).getColor().getDefaultColor());
        TextView analyzing = progress.findViewById(ViewIds.analyzingText);
        // 48 steps of 100 ms reach 4.8 s: the dots have shown every count and nothing has opened
        // yet.
        for (int step = 0; step < 48; step++) {
            advance(100);
            addDotsFrame(analyzing, dotFrames);
        }
        assertEquals(Set.of(0, 1, 2, 3), dotFrames);
        assertTrue(analyzing.getText().toString().startsWith(app.getString(R.string.analyzing)));
        assertNull(next(progress));
        // 400 ms more passes 5 s and opens MainActivity; in the 3 s after that no second start
        // follows.
        advance(400);
        assertEquals(MainActivity.class.getName(), next(progress));
        advance(3000);
        assertNull(next(progress));
        assertTrue(progress.isFinishing());
    }

    private static void setPostbackUrl(String url) {
        // Sets postback_url among the in-app defaults of the FirebaseRemoteConfig instance.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("postback_url", url));
    }

    private static boolean execute(PostBackUseCase useCase) throws InterruptedException {
        // Runs the suspending execute to completion on the test thread and returns its result.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> useCase.execute(scope, c));
    }

    @Test
    public void splashSendsStoredReferrerOnceToPostbackUrl() {
        prefs.setReferrerInfo("utm_source=ads&id=7");
        // first start: the in-app defaults have no postback_url, so nothing is sent yet
        runSplash();
        assertFalse(prefs.isReferrerSent());
        setPostbackUrl(url);
        runSplash();
        // The stored referrer arrives URL-encoded as the value of a single referrer parameter, and
        // is then marked sent.
        assertEquals(List.of("referrer=utm_source%3Dads%26id%3D7"), queries);
        assertTrue(prefs.isReferrerSent());
    }

    @Test
    public void failedPostbackSettlesUnsentAndASentOneIsNotRepeated() throws Exception {
        PostBackUseCase useCase = new PostBackUseCase(app, new RemoteConfigManager(), prefs);
        prefs.setReferrerInfo("r");
        // A closed port and an invalid URL both finish with true yet leave the referrer unsent.
        setPostbackUrl("http://127.0.0.1:1/closed");
        assertTrue(execute(useCase));
        setPostbackUrl("not a url");
        assertTrue(execute(useCase));
        assertFalse(prefs.isReferrerSent());

        setPostbackUrl(url + "?app=1");
        // A 500 reaches the server but leaves the referrer unsent. A 204 marks it sent, and the
        // next execute sends nothing, so the server sees exactly two requests, each keeping the
        // URL's own app=1 ahead of referrer.
        answers[0] = 500;
        assertTrue(execute(useCase));
        assertFalse(prefs.isReferrerSent());
        answers[0] = 204;
        assertTrue(execute(useCase));
        assertTrue(prefs.isReferrerSent());
        assertTrue(execute(useCase));
        assertEquals(List.of("app=1&referrer=r", "app=1&referrer=r"), queries);
    }

    @Test
    public void remoteConfigFailuresAndOnlyUnexpectedOnesRecorded() throws Exception {
        FirebaseRemoteConfig config = mock(FirebaseRemoteConfig.class);
        RemoteConfigManager manager;
        // getInstance is mocked only while the manager is built, which is enough for the manager
        // to hold the mock config.
        try (MockedStatic<FirebaseRemoteConfig> instance = mockStatic(FirebaseRemoteConfig.class)) {
            instance.when(FirebaseRemoteConfig::getInstance).thenReturn(config);
            manager = new RemoteConfigManager();
        }
        // Timeouts, unknown hosts and remote config errors come back as the failure's exception,
        // and none of them is logged to FirebaseCrashlytics.
        for (Exception expected : List.of(new SocketTimeoutException(), new UnknownHostException(), new FirebaseRemoteConfigException("x"))) {
            when(config.fetchAndActivate()).thenReturn(Tasks.forException(expected));
            assertSame(expected, failure(manager));
        }
        assertEquals(0, ShadowLog.getLogsForTag("FirebaseCrashlytics").size());

        // An unexpected exception is logged, and so is a mocked task reporting complete whose
        // isSuccessful and getException stay at Mockito's false and null; that one gets a generic
        // message.
        Exception other = new IllegalStateException();
        when(config.fetchAndActivate()).thenReturn(Tasks.forException(other));
        assertSame(other, failure(manager));
        Task<Boolean> failedWithoutReason = mock(Task.class);
        when(failedWithoutReason.isComplete()).thenReturn(true);
        when(config.fetchAndActivate()).thenReturn(failedWithoutReason);
        assertEquals("Task is not successful. The reason is unknown.", failure(manager).getMessage());
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseCrashlytics").size());

        // a failed fetch settles the postback unsent
        when(config.getString("postback_url")).thenReturn(url);
        prefs.setReferrerInfo("r");
        // fetchAndActivate still returns the failing task from above, so the use case finishes
        // with true without contacting the server.
        assertTrue(execute(new PostBackUseCase(app, manager, prefs)));
        assertFalse(prefs.isReferrerSent());
        assertTrue(queries.isEmpty());
    }

    private static Exception failure(RemoteConfigManager manager) {
        // If the fetch succeeds, the cast to Resource.Failure throws ClassCastException and fails
        // the test.
        return ((Resource.Failure) manager.fetchPostbackUrl(null)).getException();
    }
}
