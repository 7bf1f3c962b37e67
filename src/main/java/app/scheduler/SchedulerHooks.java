/*
 * Creates and wraps c_2 schedulers through optional static hooks. initScheduler calls the Callable
 * directly or hands it to onInitHandler, and wrapScheduler returns the scheduler unchanged or as
 * mapped by onScheduleHandler. A null input or a null created scheduler raises
 * NullPointerException. Throwables from the Callable or a hook are passed to b_2.a, and its result
 * is thrown.
 */
package app.scheduler;

import java.util.concurrent.Callable;

import tt0.c_2;

import xt0.b_2;

import app.functional.d_2;

public abstract class SchedulerHooks {
    /**
     * Each call reads these into a local once; null means that step runs with no hook.
     */
    private static volatile d_2 onInitHandler;

    private static volatile d_2 onScheduleHandler;

    static Object applyHandler(d_2 transform, Object instance) {
        try {
            return transform.apply(instance);
        } catch (Throwable e) {
            throw b_2.a(e);
        }
    }

    static c_2 applyCallableHandler(d_2 transform, Callable cons) {
        c_2 scheduler = (c_2) applyHandler(transform, cons);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    static c_2 initSchedulerFromCallable(Callable cons) {
        try {
            c_2 scheduler = (c_2) cons.call();
            if (scheduler != null) {
                return scheduler;
            }
            // This NullPointerException is caught just below and also passed to b_2.a.
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable e) {
            throw b_2.a(e);
        }
    }

    public static c_2 initScheduler(Callable cons) {
        if (cons != null) {
            d_2 handler = onInitHandler;
            if (handler == null) {
                return initSchedulerFromCallable(cons);
            }
            return applyCallableHandler(handler, cons);
        }
        throw new NullPointerException("scheduler == null");
    }

    public static c_2 wrapScheduler(c_2 sch) {
        if (sch != null) {
            d_2 handler = onScheduleHandler;
            if (handler == null) {
                return sch;
            }
            return (c_2) applyHandler(handler, sch);
        }
        throw new NullPointerException("scheduler == null");
    }
}
