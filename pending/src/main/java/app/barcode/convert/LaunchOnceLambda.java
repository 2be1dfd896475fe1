package app.barcode.convert;

import g.c.c.y.a.g_2;

import k.r;
import k.x.c.l_2;
import k.x.d.a0;
import k.x.d.k_2;
import k.x.d.m_2;

import l.a.e0;
import l.a.h1;

/**
 * Starts a new job in {@code scope} for each value,
 * unless the last started job exists and its state check returns false.
 */
public final class LaunchOnceLambda extends m_2 implements l_2 {

    public final a0<h1> jobRef;

    public final e0 scope;

    public final l_2 action;

    public final long delayMs;

    public LaunchOnceLambda(a0<h1> jobRef, e0 scope, l_2 action, long delayMs) {
        super(1);
        this.jobRef = jobRef;
        this.scope = scope;
        this.action = action;
        this.delayMs = delayMs;
    }

    @Override
    public Object invoke(Object value) {

        h1 job = jobRef.c;

        // isWorking is null when no job has been started yet.
        Boolean isWorking = job == null ? null : Boolean.valueOf(job.f0());

        // A new job starts when there is no previous job or its check returns true. Only an
        // explicit FALSE suppresses it.
        if (!k_2.a(isWorking, Boolean.FALSE)) {
            // The new job is stored so the next invocation checks it.
            jobRef.c = g_2.K0(scope, null, null, new ThrottleFirstContinuation(action, value, delayMs, null), 3, null);
        }

        return r.a;

    }

}
