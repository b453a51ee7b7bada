/*
 * Packs many small tasks into one Runnable type. A constructor stores two operands and a mode, and
 * run dispatches on the mode to a case that casts the operands and does its work. The work
 * includes copying streams, polling a total count, releasing surfaces, wiring camera surface
 * requests into GL processors, tearing down a camera or an audio recorder, and forwarding results
 * to callbacks. MultiExecutor builds mode 5 to flag a thread while a task runs. Instances hold
 * nothing mutable of their own; all changes happen in the objects passed in.
 */
package org.apache.tika.parser.external;

import app.dispatch.ResultCallback;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import kotlinx.coroutines.Job;

import lifecycle.BufferProvider;
import lifecycle.ReleaseGuard;

import surface.SurfaceConfigurer;

import cameracore.Acceptor;
import cameracore.RegistryBase;
import cameracore.RegistryEntry;
import cameracore.RequestToken;

import requests.ProcessRequest;
import kotlin.Lazy;

import app.log.AppLog;

import io.flutter.plugin.editing.AttachTarget;

import util.ExecutionContext;
import completer.CompletionCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import internal.CaptureHolder;
import internal.ExecutorState;
import internal.PresenceMonitor;

import kotlin.Unit;

import result.ConsumerAdapter;

import org.apache.commons.io.IOUtils;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCountResult;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

import executors.ExecutorHolder;

import preview.OutputSurface;
import preview.SurfaceResultListener;
import preview.OpenGlRenderer;
import preview.DefaultSurfaceProcessor;
import preview.SessionItem;

import platform.services.MessageReply;

import recording.DualOpenGlRenderer;
import recording.DualSurfaceResultListener;
import recording.DualSurfaceProcessor;

import gl.GLUtils;

import session.ReportData;
import session.Reporter;
import session.StateHolder;

import compat.UnsupportedCloseable;

import java.util.function.Consumer;


import flow.SuspendJob;

import video.AudioStats;
import video.RecorderEngine;
import video.RegistryItem;
import video.SessionEvents;
import video.UpdateScope;

import callbacks.CallbackUtils;

import resources.ClosableResource;

import core.SurfaceRequest;
import core.CameraImpl;
import core.SurfaceProvider;
import app.core.EnumValues;
import core.Lifecycle;
import core.ShutdownExecutor;
import core.StateChange;
import core.Subscription;

import audiosource.AudioRecorder;
import audiosource.ReleaseTask;
import audiosource.RecorderException;
import audiosource.ResourceGuard;

import config.MetadataSet;
import transfer.TransferState;

import fonts.TypefaceCallback;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs one of many actions chosen by mode. first and second are cast per case, so a pair of the
 * wrong types fails with ClassCastException only when run.
 */
public final class MultiRunnable implements Runnable {
  /**
   * Fixed at construction, so every run of the same instance performs the same action.
   */
  public final int mode;
  /**
   * Operand slots whose types depend on mode; for example, mode 5 needs an ExecutorHolder first
   * and a Runnable second.
   */
  public final Object first;
  public final Object second;

  /**
   * Fixes mode 13. The output goes in first and the input in second, as case 13 expects.
   */
  public MultiRunnable(InputStream in, OutputStream out) {
    this.mode = 13;
    this.second = in;
    this.first = out;
  }

  /**
   * Stores the operands as given. Nothing is checked until run casts them.
   */
  public MultiRunnable(Object first, Object second, int mode) {
    this.mode = mode;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    // Break and return act the same, since nothing follows the switch.
    switch (this.mode) {
      // first is a Process and second an InputStream; the bytes go to the process's standard
      // input.
      case 0:
        // Copies the stream into the process's input.
        try {
          // IOUtils.copy blocks until the input reaches end of stream and closes neither stream.
          // An IOException silently ends the copy.
          IOUtils.copy((InputStream) this.second, ((Process) this.first).getOutputStream());
        } catch (IOException ignored) {
        }
        break;
      case 1:
        {
          // The total-count job: starts the count and polls it every 500 ms until it completes.
          // The processor's reporter is private to it (the processor reports the counter it was
          // built with itself), so nothing is reported here.
          TotalCounter counter = (TotalCounter) this.second;
          // The count is started here, so the loop below waits on the count this job began.
          counter.startTotalCount();
          try {
            // Any status other than NOT_COMPLETED ends the loop.
            while (counter.getTotalCount().getStatus() == TotalCountResult.STATUS.NOT_COMPLETED) {
              // For example, a count that finishes after 1.2 s is seen at the fourth check, at 1.5
              // s, after three sleeps.
              Thread.sleep(500);
            }
          } catch (InterruptedException e) {
            // Stops the job.
          }
          break;
        }
      case 2:
        {
          CaptureHolder holder = (CaptureHolder) this.first;
          // Reports the session's sequence as aborted, passing -1 as the sequence id.
          holder.captureCallback.onCaptureSequenceAborted((CameraCaptureSession) this.second, -1);
          break;
        }
      case 3:
        {
          Reporter reporter = (Reporter) this.first;
          // Delivers the report on whatever thread runs this task.
          reporter.report((ReportData) this.second);
          break;
        }
      // The Surface is released before the SurfaceTexture behind it.
      case 4:
        ((Surface) this.first).release();
        ((SurfaceTexture) this.second).release();
        break;
      case 5:
        {
          ExecutorHolder holder = (ExecutorHolder) this.first;
          Runnable runnable = (Runnable) this.second;
          // A ThreadLocal, so only the thread running the task sees the flag.
          ThreadLocal guard = holder.runningFlag;
          // The flag is set only while the task runs. Removing it in finally clears it even if the
          // task throws, so a reused thread does not carry it into later tasks.
          guard.set(Boolean.TRUE);
          try {
            runnable.run();
          } finally {
            guard.remove();
          }
          break;
        }
      case 6:
        {
          DefaultSurfaceProcessor processor = (DefaultSurfaceProcessor) this.first;
          // Only adds the item; nothing else in the processor changes.
          processor.items.add((SessionItem) this.second);
          return;
        }
      case 7:
        {
          DefaultSurfaceProcessor processor = (DefaultSurfaceProcessor) this.first;
          OutputSurface outputSurface = (OutputSurface) this.second;
          Surface surface =
              outputSurface.requestSurface(
                  processor.executor,
                  new ConsumerAdapter(
                      processor,
                      outputSurface,
                      1));
          // The surface is given to the renderer before it is recorded in outputSurfaces.
          processor.renderer.addOutputSurface(surface);
          // Kept in outputSurfaces, keyed by the OutputSurface that requested it.
          processor.outputSurfaces.put(outputSurface, surface);
          return;
        }
      case 8:
        {
          DefaultSurfaceProcessor processor = (DefaultSurfaceProcessor) this.first;
          SurfaceRequest request = (SurfaceRequest) this.second;
          // The count rises before the state and thread checks below, even if one of them then
          // throws.
          processor.activeInputs++;
          OpenGlRenderer renderer = processor.renderer;
          // Must run on the renderer's GL thread, after the renderer is initialized.
          GLUtils.checkState(renderer.initialized, true);
          GLUtils.checkThread(renderer.glThread);
          // Bound to the renderer's texture id, so the frames written to this surface land in that
          // GL texture.
          SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.textureId);
          Size size = request.resolution;
          // Buffers match the camera resolution, e.g. 1920x1080 for a request of that size.
          surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
          Surface surface = new Surface(surfaceTexture);
          ExecutionContext executionContext =
              processor
                  .executor;

          // The configurer, SurfaceConfigurer mode 1, runs on the processor's executor.
          request.setListener(executionContext, new SurfaceConfigurer(processor, request, 1));

          // The surface goes to the requester together with a result listener that holds this
          // texture and surface.
          request.provideSurface(surface, executionContext, new SurfaceResultListener(processor, request, surfaceTexture, surface));

          // The processor itself listens for frames, delivered on its handler.
          surfaceTexture.setOnFrameAvailableListener(
              processor,
              processor
                  .handler);
          return;
        }
      case 9:
        {
          OutputSurface outputSurface = (OutputSurface) this.first;
          // The consumer is read when the task runs, not when it is made, so the one current at
          // run time gets the StateChange.
          AtomicReference callbackRef = (AtomicReference) this.second;
          ((Consumer) callbackRef.get()).accept(new StateChange(outputSurface));
          return;
        }
      case 10:
        {
          TypefaceCallback callback = (TypefaceCallback) this.first;
          // The typeface is delivered on whichever thread runs this task.
          callback.onTypeface((Typeface) this.second);
          return;
        }
      case 11:
        {
          DualSurfaceProcessor processor = (DualSurfaceProcessor) this.first;
          SurfaceRequest request = (SurfaceRequest) this.second;
          // Counted before the checks, as in case 8.
          processor.activeInputs++;
          DualOpenGlRenderer renderer =
              processor.renderer;
          Size size =
              request
                  .resolution;
          boolean primary =
              request.primary;
          GLUtils.checkState(renderer.initialized, true);
          GLUtils.checkThread(renderer.glThread);
          // The primary input uses primaryTextureId and every other input uses secondaryTextureId.
          SurfaceTexture surfaceTexture = new SurfaceTexture(primary ? renderer.primaryTextureId : renderer.secondaryTextureId);
          surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
          Surface surface = new Surface(surfaceTexture);

          // The surface goes to the requester before the texture is stored in primaryTexture or
          // secondaryTexture.
          request.provideSurface(surface, processor.executor, new DualSurfaceResultListener(processor, surfaceTexture, surface));
          // Only the secondary texture gets the processor as frame listener, so frame callbacks come
          // from the secondary input alone.
          if (primary) {
            processor.primaryTexture = surfaceTexture;
            return;
          } else {
            processor.secondaryTexture = surfaceTexture;
            surfaceTexture.setOnFrameAvailableListener(processor, processor.handler);
            return;
          }
        }
      case 12:
        {
          DualSurfaceProcessor processor = (DualSurfaceProcessor) this.first;
          OutputSurface outputSurface = (OutputSurface) this.second;
          Surface surface =
              outputSurface.requestSurface(processor.executor, new ConsumerAdapter(processor, outputSurface, 2));
          processor.renderer.addOutputSurface(surface);
          processor.outputSurfaces.put(outputSurface, surface);
          return;
        }
      case 13:
        // Copies the input to the output.
        try {
          IOUtils.copy((InputStream) this.second, (OutputStream) this.first);
        } catch (IOException e) {
          // The error goes to standard output and the rest of the input is not copied.
          System.out.println("Error copying stream: " + e.getMessage());
        }
        break;
      case 14:
        {
          SuspendJob firstJob = (SuspendJob) this.first;
          SuspendJob secondJob = (SuspendJob) this.second;
          // Cancels the first function's job, then the second's.
          firstJob.job.cancel(null);
          // cancel(null) cancels with no explicit cause. If the first cancel throws, the second
          // job is not cancelled.
          secondJob.job.cancel(null);
          return;
        }
      case 15:
        {
          MetadataSet metadata = (MetadataSet) this.first;
          ProcessRequest processRequest = (ProcessRequest) this.second;
          Set set = new HashSet();
          // A null metadata leaves the set empty.
          if (metadata != null) {
            set.addAll(metadata.entries);
          }
          ((TransferState) processRequest.state).getClass();
          return;
        }
      case 16:
        {
          Executor executor = (Executor) this.first;
          // Only hands the task off; it runs on the given executor, not on this thread.
          executor.execute((Runnable) this.second);
          break;
        }
      case 17:
        {
          SessionEvents sessionEvents = (SessionEvents) this.first;
          UpdateScope updateScope = (UpdateScope) this.second;
          // Hands the scope to the consumer on the current thread.
          sessionEvents.consumer.accept(updateScope);
          return;
        }
      case 18:
        {
          RecorderEngine engine = (RecorderEngine) this.first;
          RequestToken requestToken = (RequestToken) this.second;
          // Refreshes only if this token is still the engine's active one; a token from an earlier
          // request does nothing.
          if (requestToken == engine.activeToken) {
            // Identity comparison, so an equal but different token does not count.
            engine.refresh();
          }
          return;
        }
      case 19:
        {
          RegistryItem registryItem = (RegistryItem) this.first;
          RegistryBase registryBase = (RegistryEntry) this.second;
          ((ArrayList) registryBase.parent.children).remove(registryItem);
          // The item is removed from the parent's children before the active set, in that order.
          registryBase.active.remove(registryItem);
          return;
        }
      case 20:
        {
          ListenableFuture future = (ListenableFuture) this.first;
          ResultCallback callback = (ResultCallback) this.second;
          // Blocks until the future completes. Interruption and execution failures both go to
          // onFailure; other exceptions are not caught.
          try {
            // The future's result must be a Unit or null, because it is cast before reaching
            // onSuccess.
            CallbackUtils.onSuccess((Unit) future.get(), callback);
          } catch (InterruptedException e) {
            CallbackUtils.onFailure(e, callback);
          } catch (ExecutionException e) {
            CallbackUtils.onFailure(e, callback);
          }
          return;
        }
      case 21:
        {
          AttachTarget target = (AttachTarget) this.first;
          ((Acceptor) this.second).attach(target);
          return;
        }
      case 22:
        {
          CameraImpl cameraImpl = (CameraImpl) this.first;
          CompletionCallback completionCallback = (CompletionCallback) this.second;
          ReleaseGuard releaseGuard = cameraImpl.releaseGuard;
          // getAndSet makes this release block run at most once. The executor shutdown, thread
          // quit and callback below run on every call.
          if (!((AtomicBoolean) releaseGuard.released).getAndSet(true)) {
            ExecutorState executorState = (ExecutorState) releaseGuard.executorState;
            // getClass() here only makes a null executorState throw NullPointerException before
            // any state changes.
            executorState.getClass();
            // active is cleared before the lock is taken; the queue state is then reset under the
            // lock.
            executorState.active = false;
            synchronized (executorState.lock) {
              // current, count and pending are reset together under the lock, so code holding the
              // lock never sees them half cleared.
              executorState.current = null;
              executorState.count = 0;
              executorState.pending.clear();
            }
            PresenceMonitor presenceMonitor = (PresenceMonitor) releaseGuard.presenceMonitor;
            presenceMonitor
                .getClass();
            // Logged whether or not the collection is still running.
            Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
            // compareAndSet lets only one caller cancel the collection job.
            if (presenceMonitor.collecting.compareAndSet(true, false)) {
              Object job = presenceMonitor.collectionJob;
              if (job != null) {
                ((Job) job)
                    .cancel(null);
              }
              // Cleared only by the caller that won compareAndSet.
              presenceMonitor.collectionJob = null;
            }
            // The shared holder is released only if the shared state was ever set. A second
            // release of the same holder throws.
            if (((Lazy) releaseGuard.sharedState).isInitialized()) {
              StateHolder sharedCameraStateHolder =
                  (StateHolder) ((Lazy) releaseGuard.sharedState).getValue();
              synchronized (sharedCameraStateHolder.lock) {
                if (sharedCameraStateHolder.closed) {
                  throw new IllegalStateException("Check failed.");
                }
                ((ClosableResource) sharedCameraStateHolder.owner.resourceRef.get()).release();
                sharedCameraStateHolder.closed = true;
              }
            }
          }
          if (cameraImpl.handlerThread != null) {
            Executor dispatchExecutor = cameraImpl.executor;
            if (dispatchExecutor
                instanceof
                ShutdownExecutor) {
              ShutdownExecutor shutdownExecutor = (ShutdownExecutor) dispatchExecutor;
              synchronized (shutdownExecutor.lock) {
                // Shutdown happens under the lock and only if not already shut down.
                if (!shutdownExecutor.executorService.isShutdown()) {
                  // shutdown lets already queued tasks finish but accepts no new ones.
                  shutdownExecutor.executorService.shutdown();
                }
              }
            }
            // The thread is quit after the executor shutdown, in that order.
            cameraImpl.handlerThread.quit();
          }
          // Skipped if anything above threw; for example, the IllegalStateException from a shared
          // holder that is already closed leaves run first.
          completionCallback.complete(null);
          return;
        }
      case 23:
        {
          Lifecycle lifecycle1 = (Lifecycle) this.first;
          Lifecycle lifecycle2 = (Lifecycle) this.second;
          lifecycle1.dispose();
          // The second lifecycle is optional; the first must be non-null.
          if (lifecycle2 != null) {
            // The break and the return below end run the same way.
            lifecycle2.dispose();
            break;
          }
          return;
        }
      case 24:
        {
          Subscription subscription = (Subscription) this.first;
          ((Acceptor) this.second).attach(subscription);
          return;
        }
      case 25:
        {
          SurfaceProvider listener = (SurfaceProvider) this.first;
          listener.onSurfaceRequested((SurfaceRequest) this.second);
          return;
        }
      case 26:
        {
          AudioRecorder recorder = (AudioRecorder) this.first;
          BufferProvider listener = (BufferProvider) this.second;
          // The state is compared by ordinal, not by enum constant.
          int state = EnumValues.ordinal(recorder.state);
          // Ordinals 0 and 1 accept a new listener, and 2 fails with "AudioSource is released".
          // Any other ordinal does nothing.
          if (state == 0 || state == 1) {
            // An identity check, so setting the same listener again is skipped.
            if (recorder.listener != listener) {
              recorder.setListener(listener);
            }
          } else if (state == 2) {
            UnsupportedCloseable.fail("AudioSource is released");
          }
          return;
        }
      case 27:
        {
          AudioRecorder recorder = (AudioRecorder) this.first;
          CompletionCallback callback = (CompletionCallback) this.second;
          try {
            int state = EnumValues.ordinal(recorder.state);
            // Only ordinals 0 and 1 are torn down. In every other state the callback still
            // completes.
            if (state == 0 || state == 1) {
              // Order: clear the listener, mark the source stopped, schedule the release, reset,
              // then set the state.
              recorder.setListener(null);
              // The earlier value is ignored; the flag just ends up true.
              recorder.source.stopped.getAndSet(true);
              ResourceGuard guard = recorder.resourceGuard;
              // The released flag schedules ReleaseTask at most once per guard.
              if (!guard.released.getAndSet(true)) {
                // ReleaseTask mode 3 runs later on the guard's executor, not on this thread.
                guard.executor.execute(new ReleaseTask(guard, 3));
              }
              recorder.reset();
              recorder.setState(3);
            }
            callback.complete(null);
          } catch (Throwable error) {
            // Any Throwable from the teardown, including reading the state, goes to fail instead
            // of complete.
            callback.fail(error);
          }
          return;
        }
      case 28:
        {
          AudioRecorder recorder = (AudioRecorder) this.first;
          MessageReply recorderWrapper = (MessageReply) this.second;
          ((AudioStats) recorderWrapper.stats).amplitude = recorder.amplitude;
          return;
        }
      // Handles mode 29 and every value not listed above.
      default:
        {
          MessageReply recorderWrapper = (MessageReply) this.first;
          Throwable throwable = (Throwable) this.second;
          // getClass() here only makes a null wrapper throw NullPointerException before logging.
          recorderWrapper.getClass();
          AppLog.error("Recorder", "Error occurred after audio source started.", throwable);
          // Every error is logged, but only a RecorderException reaches the registered error
          // consumer.
          if (throwable instanceof RecorderException) {
            ((ConsumerAdapter) recorderWrapper.errorConsumer).accept(throwable);
          }
          return;
        }
    }
  }
}
