/*
 * Each call reads the job in jobRef, which the caller owns and can share between instances. It
 * replaces that job only when a new one is launched, so dropped values leave the running job in
 * place. The launched body receives action, the value and delayMs, and how long later values are
 * dropped depends on how long that body runs. Every call returns Unit, whatever happens.
 */
package app.barcode.convert;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Starts a new job in {@code scope} for each value,
 * unless the last started job has not completed yet, so values arriving while it runs are dropped.
 */
public final class ThrottleFirstLambda extends Lambda implements Function1 {

    public final Ref.ObjectRef<Job> jobRef;

    public final CoroutineScope scope;

    public final Function1 action;

    public final long delayMs;

    public ThrottleFirstLambda(Ref.ObjectRef<Job> jobRef, CoroutineScope scope, Function1 action, long delayMs) {
        super(1);
        this.jobRef = jobRef;
        this.scope = scope;
        this.action = action;
        this.delayMs = delayMs;
    }

    @Override
    public Object invoke(Object value) {

        // isCompleted is true once the job has finished for any reason, cancellation included, so
        // a cancelled job stops blocking new launches.
        Job job = jobRef.element;

        // jobCompleted is null when no job has been started yet.
        Boolean jobCompleted = job == null ? null : Boolean.valueOf(job.isCompleted());

        // A new job starts when there is no previous job or its check returns true. Only an
        // explicit FALSE suppresses it.
        if (!Intrinsics.areEqual(jobCompleted, Boolean.FALSE)) {
            // The new job is stored so the next invocation checks it.
            jobRef.element = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ThrottleFirstContinuationKt.throttleFirstBody(action, value, delayMs, (Continuation) c));
        }

        return Unit.INSTANCE;

    }

}
