/*
 * Drives each job number of MultiTaskRunnable through its constructor and run, then checks the
 * effects on real objects. One Calls list implements every caller interface and records, in order,
 * what reaches it, so most assertions compare that list, or the fields a job touched, with
 * expected values. A job is chosen only by its id, so each test pairs an id with the target and
 * argument types that job expects.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import async.FrameFuture;

import bridge.InstanceManager;
import bridge.ResultCallback;

import camera.CameraHandle;
import camera.CameraRegistry;
import camera.DeferrableSurface;
import camera.FixedObservable;
import camera.StateCallback;
import camera.StateDispatcher;
import camera.StateObserver;
import camera.StateValue;
import camera.StreamConfig;

import capture.SessionCallbackAdapter;

import core.LiveDataHolder;
import core.MessageChannel;

import dispatch.Dispatcher;

import events.EventStreamHandler;

import execution.MarkedExecutor;

import function.EventConsumer;

import futures.Completer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import jobs.BlockingJob;

import messages.Message;

import messaging.EventSink;
import messaging.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import output.Frame;

import pigeon.ProxyApiRegistrar;

import platform.MethodResult;
import platform.ScannerEvent;

import processing.FrameListener;
import processing.SurfaceOutput;
import processing.SurfaceProcessor;

import replies.ReplyAdapter;

import scanner.AlreadyStartedException;
import scanner.BarcodeScanner;
import scanner.BarcodeStreamHandler;
import scanner.CameraErrorException;
import scanner.NoCameraException;

import startup.StartParameters;

import streams.StreamSink;
import streams.StreamSource;

import surface.OutputSurface;
import surface.SurfaceEvent;
import surface.SurfaceOutputEvent;
import surface.SurfaceRequest;

import webview.JavaScriptChannel;
import webview.JavaScriptChannelApi;

import work.PendingTask;

/**
 * Robolectric supplies working Surface, SurfaceTexture, Looper and Log and runs tests on the main
 * looper's thread, which job 1 and LiveData observers need.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiTaskRunnableTest {
    /** The caller's callbacks: each call writes down what reached it. */
    static final class Calls extends ArrayList<Object> implements StateObserver, ResultCallback, Dispatcher, EventConsumer,
            EventSink, MethodResult, Messenger, FrameListener {
        public void onNewValue(Object value) { add(value); }
        public void onError(Throwable error) { add(error); }
        /**
         * Records the error when there is one and the value otherwise, so each call adds exactly
         * one entry.
         */
        public void onResult(Object value, Exception error) { add(error == null ? value : error); }
        public void handle(Message message) { add(message); }
        public void accept(SurfaceEvent event) { add(event); }
        public void success(Object result) { add(result); }
        /**
         * Both error forms drop details and record "code: message", which is the form the expected
         * lists use.
         */
        public void error(String code, String message) { add(code + ": " + message); }
        public void error(String code, String message, Object details) { add(code + ": " + message); }
        /**
         * A send adds two entries, the channel name and then the encoded message, which is why the
         * channel test reads indexes 0 and 1.
         */
        public void send(String channel, Object message, ReplyAdapter reply) { add(channel); add(message); }
        public void onFrame(SurfaceTexture surfaceTexture) { add(surfaceTexture); }
    }

    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * recorder.
     */
    private final Calls calls = new Calls();

    /**
     * Builds a task and runs it at once on the calling thread.
     */
    private static void run(int taskId, Object target, Object argument) {
        new MultiTaskRunnable(taskId, target, argument).run();
    }

    /**
     * Each call makes a new SurfaceTexture, so every returned Surface is distinct.
     */
    private static Surface newSurface() {
        return new Surface(new SurfaceTexture(0));
    }

    @Test
    public void cachedFilePathReachesCallback() {
        MessageChannel channel = new MessageChannel(null, null, null, null, false);
        channel.file = new File("cache/photo.jpg");
        channel.callback = calls;
        run(0, new FileCacheEntry(channel), new PendingTask());
        assertEquals(List.of(new File("cache/photo.jpg").getAbsolutePath()), calls);
    }

    @Test
    public void streamsOfRemovedSurfacesLeaveMapOnlyOnMainThread() throws InterruptedException {
        Surface removed = newSurface();
        StreamConfig config = new StreamConfig();
        config.surfaceStreams.streams.put(new OutputSurface(removed), 1);
        config.surfaceStreams.streams.put(new OutputSurface(newSurface()), 2);
        Set<OutputSurface> removedSurfaces = Set.of(new OutputSurface(removed));
        AtomicReference<RuntimeException> offMain = new AtomicReference<>();
        // assertThrows runs inside the thread, and the caught exception is carried out through
        // offMain, because a failure thrown on that thread would not fail the test.
        Thread thread = new Thread(() -> offMain.set(assertThrows(IllegalStateException.class, () -> run(1, config, removedSurfaces))));
        thread.start();
        // join waits for the thread to end and makes its write to offMain visible before the
        // checks.
        thread.join();
        assertNotNull(offMain.get());
        assertEquals(2, config.surfaceStreams.streams.size());
        run(1, config, removedSurfaces);
        assertEquals(List.of(2), new ArrayList<>(config.surfaceStreams.streams.values()));
    }

    @Test
    public void observerLeavesCameraStateAndCallbackJoinsRegistry() {
        CameraHandle camera = new CameraHandle();
        LiveData<Object> cameraState = camera.getCameraInfo().getCameraState();
        Observer<Object> leaving = value -> { };
        cameraState.observeForever(leaving);
        run(2, camera, leaving);
        assertFalse(cameraState.hasObservers());

        StateDispatcher dispatcher = new StateDispatcher();
        StateCallback callback = new StateCallback() { };
        run(3, dispatcher, callback);
        assertEquals(List.of(callback), dispatcher.getStateRegistry().callbacks);
    }

    @Test
    public void onlyLastReleasedCameraCompletesRelease() {
        CameraRegistry registry = new CameraRegistry();
        CameraHandle first = new CameraHandle();
        CameraHandle last = new CameraHandle();
        Completer completer = new Completer();
        registry.releasingCameras.addAll(Set.of(first, last));
        registry.releaseCompleter = completer;
        registry.releaseFuture = completer.future;
        run(4, registry, first);
        assertFalse(completer.future.isDone());
        assertSame(completer, registry.releaseCompleter);
        run(4, registry, last);
        assertTrue(completer.future.isDone());
        assertNull(registry.releaseCompleter);
        assertNull(registry.releaseFuture);
    }

    @Test
    public void observersGetStateValues() {
        run(5, new FixedObservable(new StateValue("fixed")), calls);
        run(9, Map.entry(calls, "stale"), new StateValue("new"));
        assertEquals(List.of("fixed", "new"), calls);
    }

    @Test
    public void surfaceTerminationCountsOrThrowsWithTrace() {
        DeferrableSurface terminated = new DeferrableSurface();
        // Read after construction, so the baseline includes this surface; the static count is
        // shared across tests, so only differences from this baseline are checked.
        int total = DeferrableSurface.TOTAL_COUNT.get();
        terminated.terminationFuture.complete(null);
        run(6, terminated, "unused trace");
        assertEquals(total - 1, DeferrableSurface.TOTAL_COUNT.get());

        DeferrableSurface failed = new DeferrableSurface();
        failed.terminationFuture.completeExceptionally(new RuntimeException());
        assertThrows(IllegalArgumentException.class, () -> run(6, failed, "at Origin.create"));
        // Back to total: the count was T after the first surface, T-1 after its termination, and T
        // again after the failed surface was made, with no decrement for the failure.
        assertEquals(total, DeferrableSurface.TOTAL_COUNT.get());
        assertTrue(ShadowLog.getLogsForTag("DeferrableSurface").stream().anyMatch(log -> log.msg.endsWith("\nat Origin.create")));
    }

    @Test
    public void currentStateReachesConsumerAndCompleter() {
        MutableLiveData<StateValue> liveData = new MutableLiveData<>();
        LiveDataHolder holder = new LiveDataHolder(liveData);
        Completer unset = new Completer();
        run(7, holder, calls);
        run(8, holder, unset);
        assertTrue(calls.isEmpty());
        // getNow wraps an exceptional completion in CompletionException, so the job's exception is
        // found as the cause.
        CompletionException failure = assertThrows(CompletionException.class, () -> unset.future.getNow(null));
        assertTrue(failure.getCause() instanceof IllegalStateException);

        liveData.setValue(new StateValue("open"));
        Completer completer = new Completer();
        run(7, holder, calls);
        run(8, holder, completer);
        assertEquals(List.of("open"), calls);
        assertEquals("open", completer.future.getNow(null));
    }

    @Test
    public void frameOrItsFailureReachesCallback() {
        FrameFuture ready = new FrameFuture();
        Frame frame = new Frame();
        ready.complete(frame);
        FrameFuture failed = new FrameFuture();
        RuntimeException cause = new RuntimeException();
        failed.completeExceptionally(cause);
        run(10, ready, calls);
        run(10, failed, calls);
        assertSame(frame, calls.get(0));
        assertSame(cause, ((ExecutionException) calls.get(1)).getCause());
    }

    @Test
    public void blockingJobReleasesLatchEvenWhenItThrows() {
        CountDownLatch latch = new CountDownLatch(2);
        run(11, (BlockingJob) () -> calls.add("ran"), latch);
        assertThrows(IllegalStateException.class, () -> run(11, (BlockingJob) () -> { throw new IllegalStateException(); }, latch));
        assertEquals(0, latch.getCount());
        assertEquals(List.of("ran"), calls);
    }

    @Test
    public void eventsAndMessagesReachTheirHandlers() {
        SurfaceEvent event = new SurfaceEvent();
        SurfaceOutput output = new SurfaceOutput(null);
        Message message = new Message();
        run(12, calls, event);
        run(29, output, new AtomicReference<>(calls));
        run(14, calls, message);
        assertSame(event, calls.get(0));
        assertSame(output, ((SurfaceOutputEvent) calls.get(1)).output);
        assertSame(message, calls.get(2));
    }

    @Test
    public void channelMessageIsSentOnlyWhileRegistered() {
        InstanceManager instanceManager = new InstanceManager();
        JavaScriptChannel channel = new JavaScriptChannel(new JavaScriptChannelApi(new ProxyApiRegistrar(instanceManager, calls)));
        run(13, channel, "unregistered");
        assertTrue(calls.isEmpty());
        instanceManager.instances.put(7L, channel);
        run(13, channel, "hello");
        assertTrue(((String) calls.get(0)).endsWith(".JavaScriptChannel.postMessage"));
        assertEquals(List.of(7L, "hello"), calls.get(1));
        assertThrows(NullPointerException.class, () -> run(13, channel, null));
        assertEquals(2, calls.size());
    }

    @Test
    public void valuesAndErrorsReachSinkOnlyWhenAttached() {
        EventStreamHandler handler = new EventStreamHandler();
        BarcodeStreamHandler barcodeHandler = new BarcodeStreamHandler();
        run(15, handler, "dropped");
        run(16, handler, "dropped");
        run(17, barcodeHandler, new ScannerEvent("dropped", null));
        handler.sink = calls;
        barcodeHandler.eventSink = calls;
        run(15, handler, "value");
        run(16, handler, "failed");
        run(17, barcodeHandler, new ScannerEvent("barcode", List.of()));
        assertEquals(List.of("value", "MOBILE_SCANNER_BARCODE_ERROR: failed", Map.of("name", "barcode", "data", List.of())), calls);
    }

    @Test
    public void pendingScanIsAnsweredOnce() {
        BarcodeScanner scanner = new BarcodeScanner();
        List<Map<String, Object>> barcodes = List.of(Map.of("rawValue", "42"));
        Calls errors = new Calls();
        scanner.pendingResult = calls;
        run(18, scanner, barcodes);
        run(18, scanner, barcodes);
        // A fresh recorder here shows that job 19 reports to the currently pending result, not to
        // the earlier one.
        scanner.pendingResult = errors;
        run(19, scanner, "dark");
        run(19, scanner, "dark");
        assertEquals(List.of(Map.of("name", "barcode", "data", barcodes)), calls);
        assertEquals(List.of("MOBILE_SCANNER_BARCODE_ERROR: dark"), errors);
        assertNull(scanner.pendingResult);
    }

    @Test
    public void startReplyHoldsStartParameters() {
        StartParameters parameters = new StartParameters();
        parameters.textureId = 3;
        parameters.width = 1280;
        parameters.height = 720;
        parameters.naturalDeviceOrientation = 1;
        parameters.handlesCropAndRotation = true;
        parameters.sensorOrientation = 90;
        parameters.currentTorchState = 0;
        parameters.numberOfCameras = 2;
        parameters.cameraDirection = 5;
        run(20, calls, parameters);
        // Map equality ignores entry order, so this checks keys and values but not the order of
        // the reply map.
        assertEquals(List.of(Map.of("textureId", 3L, "size", Map.of("width", 1280.0, "height", 720.0), "naturalDeviceOrientation", 1,
                "handlesCropAndRotation", true, "sensorOrientation", 90, "currentTorchState", 0, "numberOfCameras", 2,
                "cameraDirection", 5)), calls);
    }

    @Test
    public void eachStartFailureGetsItsErrorCode() {
        for (Exception exception : List.of(new AlreadyStartedException(), new CameraErrorException(), new NoCameraException(), new Exception())) {
            run(21, exception, calls);
        }
        assertEquals(List.of("MOBILE_SCANNER_ALREADY_STARTED_ERROR: The scanner was already started.",
                "MOBILE_SCANNER_CAMERA_ERROR: An error occurred when opening the camera.",
                "MOBILE_SCANNER_NO_CAMERA_ERROR: No cameras available.",
                "MOBILE_SCANNER_GENERIC_ERROR: An unknown error occurred."), calls);
    }

    @Test
    public void captureCallbackHearsAbortAndSinkIsSubscribed() {
        CameraCaptureSession.CaptureCallback callback = new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
                calls.add(sequenceId);
            }
        };
        run(22, new SessionCallbackAdapter(callback), null);
        assertEquals(List.of(-1), calls);

        StreamSource source = new StreamSource();
        StreamSink sink = new StreamSink() { };
        run(23, source, sink);
        assertEquals(List.of(sink), source.sinks);
    }

    @Test
    public void surfaceIsReleased() {
        SurfaceTexture texture = new SurfaceTexture(0);
        Surface surface = new Surface(texture);
        run(24, surface, texture);
        assertFalse(surface.isValid());
    }

    @Test
    public void executorMarkLastsForTheTaskOnly() {
        MarkedExecutor executor = new MarkedExecutor();
        run(25, executor, (Runnable) () -> calls.add(executor.inExecutor.get()));
        // The flag reads null after the run, not false.
        assertNull(executor.inExecutor.get());
        assertThrows(IllegalStateException.class, () -> run(25, executor, (Runnable) () -> { throw new IllegalStateException(); }));
        assertNull(executor.inExecutor.get());
        assertEquals(List.of(true), calls);
    }

    @Test
    public void processorTakesFrameListenersAndOutputs() {
        // The handler uses the main looper, which the test thread already runs.
        SurfaceProcessor processor = new SurfaceProcessor(new Handler(Looper.getMainLooper()));
        run(26, processor, calls);
        SurfaceTexture texture = new SurfaceTexture(0);
        processor.onFrameAvailable(texture);
        assertEquals(List.of(texture), calls);

        Surface surface = newSurface();
        SurfaceOutput output = new SurfaceOutput(surface);
        run(27, processor, output);
        assertEquals(List.of(surface), processor.renderer.outputs);
        assertSame(surface, processor.outputSurfaces.get(output));
    }

    @Test
    public void inputSurfaceIsProvidedOnlyByInitializedRenderer() {
        SurfaceProcessor processor = new SurfaceProcessor(new Handler(Looper.getMainLooper()));
        processor.renderer.initialized = true;
        // Set to the test thread so that the GL-thread check passes when the job runs here.
        processor.renderer.glThread = Thread.currentThread();
        SurfaceRequest request = new SurfaceRequest(new Size(1280, 720));
        run(28, processor, request);
        assertTrue(request.surface.isValid());
        assertSame(request.surface, request.releaser.surface);
        assertEquals(1, processor.inputSurfaceCount);

        processor.renderer.initialized = false;
        assertThrows(IllegalStateException.class, () -> run(28, processor, new SurfaceRequest(new Size(1, 1))));
        assertEquals(2, processor.inputSurfaceCount);
    }
}
