/*
 * A suspend predicate over a state value, with kind choosing the test. The tests ask whether a
 * store is not yet ready, whether a lifecycle is not started, or whether a camera is ready or
 * failed, failed, or not closed. Each call goes through invoke, which uses create to make a fresh
 * instance holding the argument as input and runs its body at once with Unit. No body suspends, so
 * the Boolean comes back directly.
 */
package app.camera;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import camerastate.CameraState;
import camerastate.StateClosed;
import camerastate.StateError;
import camerastate.StateReady;
import kotlin.jvm.functions.Function2;
import lifecycle.LifecycleState;
import kotlin.jvm.internal.Intrinsics;

public final class StateCheckLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object input;
    public final int kind;

    public StateCheckLambda(int arity, Continuation continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Each branch casts its first argument to the state type its kind expects, so a
                // wrong type fails with ClassCastException before any test runs.
                return ((StateCheckLambda) create((StoreState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((StateCheckLambda) create((LifecycleState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((StateCheckLambda) create((CameraState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((StateCheckLambda) create((CameraState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((StateCheckLambda) create((CameraState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StateCheckLambda) create((CameraState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // The new instance keeps this kind and takes the state as input; arity 2 matches
                // the two arguments that invoke receives.
                StateCheckLambda stateCheckLambda = new StateCheckLambda(2, continuation, 0);
                stateCheckLambda.input = obj;
                return stateCheckLambda;
            case 1:
                StateCheckLambda stateCheckLambda2 = new StateCheckLambda(2, continuation, 1);
                stateCheckLambda2.input = obj;
                return stateCheckLambda2;
            case 2:
                StateCheckLambda stateCheckLambda3 = new StateCheckLambda(2, continuation, 2);
                stateCheckLambda3.input = obj;
                return stateCheckLambda3;
            case 3:
                StateCheckLambda stateCheckLambda4 = new StateCheckLambda(2, continuation, 3);
                stateCheckLambda4.input = obj;
                return stateCheckLambda4;
            case 4:
                StateCheckLambda stateCheckLambda5 = new StateCheckLambda(2, continuation, 4);
                stateCheckLambda5.input = obj;
                return stateCheckLambda5;
            default:
                StateCheckLambda stateCheckLambda6 = new StateCheckLambda(2, continuation, 5);
                stateCheckLambda6.input = obj;
                return stateCheckLambda6;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // The suspended marker is fetched and discarded. If the resumption value is a
                // failed Result, throwOnFailure rethrows its exception.
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                // False only once the state is a StoreReady instance.
                return !(this.input instanceof StoreReady);
            case 1:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                // True until the lifecycle state is START, compared by reference.
                return this.input != LifecycleState.START;
            case 2:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                CameraState cameraState = (CameraState) this.input;
                // True once the camera reaches a ready or an error state; any other state, or
                // null, gives false.
                return cameraState instanceof StateReady || cameraState instanceof StateError;
            case 3:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                return this.input instanceof StateError;
            case 4:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                // Kind 4 checks the class, so any StateClosed instance gives false. Kind 5 below
                // compares with the single StateClosed.INSTANCE through equals. Null gives true in
                // both.
                return !(this.input instanceof StateClosed);
            default:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                return !Intrinsics.areEqual((CameraState) this.input, StateClosed.INSTANCE);
        }
    }
}
