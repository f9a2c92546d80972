/*
 * Runs one of many small deferred actions chosen by an integer id, casting the stored target and
 * argument to the types that id expects. The actions cover camera and state observers, bookkeeping
 * for surfaces and stream maps, delivering replies to method results and event sinks, and setting
 * up input and output surfaces for a GL surface processor. The constructor only stores the three
 * values, so an instance can be handed to an executor or handler and does its work when run is
 * called. A target or argument of the wrong type for its id only fails at run time, with a
 * ClassCastException from the cast.
 */
package tasks;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Size;
import android.view.Surface;

import androidx.lifecycle.Observer;

import async.FrameFuture;

import bridge.ReplyHandler;
import bridge.ResultCallback;
import bridge.Results;

import camera.CameraHandle;
import camera.CameraRegistry;
import camera.DeferrableSurface;
import camera.FixedObservable;
import camera.StateCallback;
import camera.StateDispatcher;
import camera.StateObserver;
import camera.StateValue;
import camera.StreamConfig;

import capture.CaptureAction;
import capture.SessionCallbackAdapter;

import collections.Lists;
import collections.Maps;

import core.IndexedAction;
import core.LiveDataHolder;
import core.MessageChannel;

import dispatch.Dispatcher;

import events.EventStreamHandler;

import execution.MarkedExecutor;

import executors.GlExecutor;

import function.EventConsumer;

import futures.Completer;

import gl.GlChecks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import jobs.BlockingJob;

import messages.Message;

import messaging.EventSink;

import output.Frame;
import output.SurfaceStreamMap;

import pigeon.ProxyApiRegistrar;

import platform.MethodResult;
import platform.ScannerEvent;

import processing.FrameListener;
import processing.InputSurfaceReleaser;
import processing.Renderer;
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

import support.EventMaps;
import support.Logger;
import support.ThreadChecks;

import surface.OutputSurface;
import surface.SurfaceEvent;
import surface.SurfaceOutputEvent;
import surface.SurfaceRequest;

import tuples.KeyValue;

import webview.ApiError;
import webview.JavaScriptChannel;
import webview.JavaScriptChannelApi;

import work.PendingTask;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run: ids 0 through 28 each have their own case, and every other value,
     * including negatives, runs the default branch.
     */
    public final int taskId;
    /**
     * The object the chosen action works on or is delivered to; its expected type depends entirely
     * on taskId.
     */
    public final Object target;
    /**
     * The second operand of the action, such as a payload, callback or value; it is cast per case
     * just like target.
     */
    public final Object argument;

    /**
     * Stores the values without checking them, so a mismatch between id and operand types shows up
     * only when run executes.
     */
    public MultiTaskRunnable(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                // Delivers the absolute path of the entry channel's file to that channel's
                // callback; both the channel and the completer must be non-null, or requireNonNull
                // throws NullPointerException before anything is delivered.
                FileCacheEntry entry = (FileCacheEntry) this.target;
                PendingTask completer = (PendingTask) this.argument;
                MessageChannel channel = entry.channel;
                Objects.requireNonNull(channel);
                Objects.requireNonNull(completer);
                Results.deliverPath(channel.file.getAbsolutePath(), channel.callback);
                break;
            }
            case 1: {
                StreamConfig config = (StreamConfig) this.target;
                Set<OutputSurface> removedSurfaces = (Set<OutputSurface>) this.argument;

                // Match by equality of underlying surface
                SurfaceStreamMap surfaceToStreamMap = config.surfaceStreams;
                ThreadChecks.checkMainThread();
                // The scan and the removals happen under the map's lock, so they are atomic with
                // respect to other code that synchronizes on the same lock.
                synchronized (surfaceToStreamMap.lock) {
                    Iterator<OutputSurface> iterator = removedSurfaces.iterator();
                    while (iterator.hasNext()) {
                        OutputSurface removed = iterator.next();
                        // Matching keys are collected first and removed afterwards, because
                        // removing from a standard map while iterating its keySet throws
                        // ConcurrentModificationException. For example, if a removed entry wraps
                        // surface S and two keys wrap S, both keys are dropped; an empty removal
                        // set leaves the map unchanged.
                        ArrayList matchingKeys = new ArrayList();
                        for (Object obj : surfaceToStreamMap.streams.keySet()) {
                            OutputSurface key = (OutputSurface) obj;
                            if (key.surface.equals(removed.surface)) {
                                matchingKeys.add(obj);
                            }
                        }
                        Iterator it = matchingKeys.iterator();
                        while (it.hasNext()) {
                            surfaceToStreamMap.streams.remove(it.next());
                        }
                    }
                }
                break;
            }
            case 2: {
                CameraHandle camera = (CameraHandle) this.target;
                Observer listener = (Observer) this.argument;
                // Detaches the given observer from the camera's state source, so it stops
                // receiving camera state changes.
                camera.getCameraInfo().getCameraState().removeObserver(listener);
                break;
            }
            case 3: {
                StateDispatcher dispatcher = (StateDispatcher) this.target;
                StateCallback callback = (StateCallback) this.argument;
                // Adds the callback to the dispatcher's state registry, so it is notified of later
                // state changes.
                dispatcher.getStateRegistry().register(callback);
                break;
            }
            case 4: {
                CameraRegistry registry = (CameraRegistry) this.target;
                CameraHandle camera = (CameraHandle) this.argument;
                // Removes the camera from the set still being released. When the last one leaves,
                // the release completer is completed with null, and both it and the future are
                // cleared so a later release starts from scratch. With two cameras releasing, the
                // first call only shrinks the set and the second completes the future.
                synchronized (registry.lock) {
                    registry.releasingCameras.remove(camera);
                    if (registry.releasingCameras.isEmpty()) {
                        registry.releaseCompleter.set(null);
                        registry.releaseCompleter = null;
                        registry.releaseFuture = null;
                    }
                }
                break;
            }
            case 5: {
                FixedObservable observable = (FixedObservable) this.target;
                StateObserver observer = (StateObserver) this.argument;
                Exception e;
                try {
                    // Never taken; keeps both checked exceptions declared for the catch clauses.
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // Pushes the source's current value to the observer; the return skips the
                    // error path, so onError runs only when one of the checked exceptions is
                    // caught.
                    observer.onNewValue(observable.source.value);
                    return;
                } catch (ExecutionException ex) {
                    e = ex;
                } catch (InterruptedException ex) {
                    e = ex;
                }
                // Both catch clauses assign e, so it is definitely assigned when the observer is
                // told about the failure.
                observer.onError(e);
                break;
            }
            case 6: {
                DeferrableSurface surface = (DeferrableSurface) this.target;
                String stackTrace = (String) this.argument;
                try {
                    // Blocks until the surface's termination future completes; on normal
                    // completion the global total is decremented and logged along with the current
                    // used count.
                    surface.terminationFuture.get();
                    surface.logDebugCounts(DeferrableSurface.TOTAL_COUNT.decrementAndGet(), "Surface terminated", DeferrableSurface.USED_COUNT.get());
                } catch (Exception e) {
                    // The stack trace string passed as the argument is logged before the failure
                    // is rethrown.
                    Logger.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                    synchronized (surface.lock) {
                        // The message is built while holding the surface lock, so closed and
                        // useCount are read consistently with code that changes them under that
                        // lock; the original failure is kept as the cause.
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, surface.closed, surface.useCount), e);
                    }
                }
                break;
            }
            case 7: {
                LiveDataHolder provider = (LiveDataHolder) this.target;
                StateObserver consumer = (StateObserver) this.argument;
                // Reads the current value once; if none has been set yet the consumer is simply
                // not called.
                StateValue state = provider.liveData.getValue();
                if (state != null) {
                    consumer.onNewValue(state.value);
                }
                break;
            }
            case 8: {
                LiveDataHolder provider = (LiveDataHolder) this.target;
                Completer completer = (Completer) this.argument;
                StateValue state = provider.liveData.getValue();
                // Completes the completer either with the current value or, when the holder is
                // still empty, with an IllegalStateException, so whoever waits on it is always
                // given an outcome.
                if (state == null) {
                    completer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                } else {
                    completer.set(state.value);
                }
                break;
            }
            case 9: {
                Map.Entry entry = (Map.Entry) this.target;
                StateValue state = (StateValue) this.argument;
                // Only the entry's key is used, as the observer; the state to deliver comes from
                // the argument.
                StateObserver observer = (StateObserver) entry.getKey();
                observer.onNewValue(state.value);
                break;
            }
            case 10: {
                FrameFuture future = (FrameFuture) this.target;
                ResultCallback callback = (ResultCallback) this.argument;
                try {
                    // get blocks this thread until the frame is ready; both failure kinds go to
                    // the same error path, so the callback receives either the frame or the error.
                    Frame frame = future.get();
                    Results.deliverFrame(frame, callback);
                }
                catch (InterruptedException e) {
                    Results.deliverError(e, callback);
                }
                catch (ExecutionException e) {
                    Results.deliverError(e, callback);
                }
                break;
            }
            case 11: {
                BlockingJob command = (BlockingJob) this.target;
                CountDownLatch latch = (CountDownLatch) this.argument;
                // The finally block counts the latch down even if the job throws, so a thread
                // waiting on the latch is released; the exception still propagates out of run.
                try {
                    command.run();
                }
                finally {
                    latch.countDown();
                }
                break;
            }
            case 12:
                ((EventConsumer) this.target).accept((SurfaceEvent) this.argument);
                break;
            case 13: {
                JavaScriptChannel channel = (JavaScriptChannel) this.target;
                String message = (String) this.argument;
                JavaScriptChannelApi api = channel.api;
                // The handler receives the reply to the outgoing message through the adapter
                // created below.
                ReplyHandler replyHandler = new ReplyHandler(8);

                Objects.requireNonNull(message);
                ProxyApiRegistrar registrar = api.registrar;
                Objects.requireNonNull(registrar);
                // The message is sent only when the channel is a registered instance; the payload
                // is a two-element list of channel and message, sent on the named channel with the
                // registrar's codec.
                if (!registrar.instanceManager.containsInstance(channel)) {
                    new ApiError("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                } else {
                    new MessageChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", registrar.getCodec(), null, false).send(Lists.listOf(channel, message), new ReplyAdapter(replyHandler, 18));
                }
                break;
            }
            case 14:
                ((Dispatcher) this.target).handle((Message) this.argument);
                break;
            case 15: {
                EventStreamHandler handler = (EventStreamHandler) this.target;
                Object value = this.argument;
                // The sink is read once into a local, so the null check and the call use the same
                // reference; with no sink attached the value is dropped.
                EventSink sink = handler.sink;
                if (sink != null) {
                    sink.success(value);
                }
                break;
            }
            case 16: {
                EventStreamHandler handler = (EventStreamHandler) this.target;
                String message = (String) this.argument;
                // Same pattern as the value case, but the string is reported as an error under the
                // barcode error code.
                EventSink sink = handler.sink;
                if (sink != null) {
                    sink.error("MOBILE_SCANNER_BARCODE_ERROR", message);
                }
                break;
            }
            case 17: {
                BarcodeStreamHandler handler = (BarcodeStreamHandler) this.target;
                ScannerEvent event = (ScannerEvent) this.argument;
                // The event is converted to a map before it is sent, and it is dropped when no
                // sink is attached.
                EventSink sink = handler.eventSink;
                if (sink != null) {
                    sink.success(EventMaps.toMap(event));
                }
                break;
            }
            case 18: {
                BarcodeScanner scanner = (BarcodeScanner) this.target;
                List<Map<String, Object>> list = (List<Map<String, Object>>) this.argument;
                // The pending result is answered at most once: the field is cleared afterwards,
                // even if it was already null, so a later success or error for the same request
                // finds nothing to answer. The reply map holds a name and the barcode list as
                // data.
                MethodResult result = scanner.pendingResult;
                if (result != null) {
                    result.success(Maps.mapOf(new KeyValue("name", "barcode"), new KeyValue("data", list)));
                }
                scanner.pendingResult = null;
                break;
            }
            case 19: {
                BarcodeScanner scanner = (BarcodeScanner) this.target;
                String message = (String) this.argument;
                // Mirrors the success case: the pending result, if any, gets an error, and the
                // field is cleared either way.
                MethodResult result = scanner.pendingResult;
                if (result != null) {
                    result.error("MOBILE_SCANNER_BARCODE_ERROR", message, null);
                }
                scanner.pendingResult = null;
                break;
            }
            case 20: {
                MethodResult result = (MethodResult) this.target;
                StartParameters parameters = (StartParameters) this.argument;
                // Builds the eight-entry reply map. Size is nested as its own two-entry map, so a
                // width of 1280 and a height of 720 become size {width: 1280, height: 720}.
                KeyValue[] entries = new KeyValue[8];
                entries[0] = new KeyValue("textureId", parameters.textureId);
                KeyValue[] sizeEntries = new KeyValue[2];
                sizeEntries[0] = new KeyValue("width", parameters.width);
                sizeEntries[1] = new KeyValue("height", parameters.height);
                entries[1] = new KeyValue("size", Maps.mapOf(sizeEntries));
                entries[2] = new KeyValue("naturalDeviceOrientation", parameters.naturalDeviceOrientation);
                entries[3] = new KeyValue("handlesCropAndRotation", parameters.handlesCropAndRotation);
                entries[4] = new KeyValue("sensorOrientation", parameters.sensorOrientation);
                entries[5] = new KeyValue("currentTorchState", parameters.currentTorchState);
                entries[6] = new KeyValue("numberOfCameras", parameters.numberOfCameras);
                entries[7] = new KeyValue("cameraDirection", parameters.cameraDirection);
                result.success(Maps.mapOf(entries));
                break;
            }
            case 21: {
                Exception exception = (Exception) this.target;
                MethodResult result = (MethodResult) this.argument;
                // Checks run in order with instanceof, so the first matching type wins and
                // subclasses map to their parent's code; any other exception gets the generic
                // error code.
                if (exception instanceof AlreadyStartedException) {
                    result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                } else if (exception instanceof CameraErrorException) {
                    result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                } else if (exception instanceof NoCameraException) {
                    result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                } else {
                    result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                }
                break;
            }
            case 22:
                ((SessionCallbackAdapter)this.target).callback.onCaptureSequenceAborted((CameraCaptureSession)this.argument, -1);
                break;
            case 23: {
                StreamSource streamSource = (StreamSource) this.target;
                StreamSink streamSink = (StreamSink) this.argument;
                // Subscribes the sink to the source.
                streamSource.subscribe(streamSink);
                break;
            }
            case 24: {
                Surface surface = (Surface)this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture)this.argument;
                // The Surface is released before the SurfaceTexture it was built on.
                surface.release();
                surfaceTexture.release();
                break;
            }
        case 25: {


                MarkedExecutor executor = (MarkedExecutor) this.target;
                Runnable task = (Runnable) this.argument;
                // Marks the current thread as running inside the executor for the duration of the
                // task; the flag is removed in finally, so the thread does not keep it after the
                // task, even when the task throws.
                executor.inExecutor.set(true);

                try
                {
                    task.run();
                } finally
                {
                    executor.inExecutor.remove();
                }
                break;
        }
            case 26: {
                SurfaceProcessor processor = (SurfaceProcessor) this.target;
                FrameListener listener = (FrameListener) this.argument;
                // Registers the listener in the processor's frame listener collection.
                processor.frameListeners.add(listener);

                break;
            }
            case 27: {
                SurfaceProcessor processor = (SurfaceProcessor) this.target;
                SurfaceOutput output = (SurfaceOutput) this.argument;
                // The surface is obtained on the GL executor. The IndexedAction is the callback
                // passed along with the output.
                Surface surface = output.getSurface(processor.glExecutor, new IndexedAction(2, processor, output));

                // The surface is registered with the renderer, then recorded against its output so
                // it can be looked up again by that output.
                processor.renderer.registerOutputSurface(surface);

                processor.outputSurfaces.put(output, surface);
                break;
            }
            case 28: {
                SurfaceProcessor processor = (SurfaceProcessor) this.target;
                SurfaceRequest request = (SurfaceRequest) this.argument;
                // The input count is increased before the GL checks, which require the renderer to
                // be initialized and the current thread to be its GL thread.
                processor.inputSurfaceCount++;

                Renderer renderer = processor.renderer;
                GlChecks.checkInitialized(renderer.initialized, true);
                GlChecks.checkGlThread(renderer.glThread);
                // The texture uses the renderer's texture name, and its buffer size is set to the
                // requested resolution, so a 1920x1080 request gets 1920x1080 buffers.
                SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.textureName);
                Size size = request.resolution;
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                GlExecutor executor = processor.glExecutor;
                // The info listener and the release callback both run on the GL executor; the
                // releaser holds the texture and surface created here so it can free them later.
                request.setInfoListener(executor, new CaptureAction(6, processor, request));
                request.provideSurface(surface, executor, new InputSurfaceReleaser(processor, request, surfaceTexture, surface));
                // Frame-available notifications go to the processor on its GL handler.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler);

                break;
            }

            default: {
                // The consumer is read from the AtomicReference only when this runs, so whichever
                // consumer is stored at that moment receives the event wrapping this output.
                SurfaceOutput surfaceOutput = (SurfaceOutput) this.target;
                ((EventConsumer) ((AtomicReference) this.argument).get()).accept(new SurfaceOutputEvent(surfaceOutput));
                break;
            }
        }
    }
}
