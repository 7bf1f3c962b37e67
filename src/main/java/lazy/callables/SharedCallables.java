/*
 * Creates five static c_2 constants when the class initializes: four by handing a Callable to an
 * iu0.a_2 method, and one directly from i_2.b(). Each Callable returns the VALUE of its own nested
 * holder, so that holder's eu0 object is built only on the first call. getCurrent passes THIRD to
 * iu0.a_2.k on every call.
 */
package lazy.callables;

import eu0.i_2;

import java.util.concurrent.Callable;

import tt0.c_2;

public abstract class SharedCallables
{

    /**
     * The Callable passed here is SecondProvider, which returns SecondHolder's eu0.h_2 instance.
     */
    static final c_2 FIRST =
            iu0.a_2.g(new SecondProvider());

    /**
     * Gets FirstProvider, which returns FirstHolder's eu0.a_2 instance.
     */
    static final c_2 SECOND =
            iu0.a_2.d(new FirstProvider());

    /**
     * Gets ThirdProvider, which returns FourthHolder's eu0.b_2 instance.
     */
    static final c_2 THIRD =
            iu0.a_2.e(new ThirdProvider());

    static final c_2 FOURTH =
            i_2.b();

    static final c_2 FIFTH = iu0.a_2.f(new FifthProvider());

    public static c_2 getCurrent() {
        return iu0.a_2.k(THIRD);
    }

    static final class FirstProvider implements Callable
    {
        @Override
        public c_2 call() {
            return FirstHolder.VALUE;
        }
    }

    static final class SecondProvider implements Callable
    {
        @Override
        public c_2 call() {
            return SecondHolder.VALUE;
        }
    }

    static final class FifthProvider implements Callable
    {
        @Override
        public c_2 call() {
            return FifthHolder.VALUE;
        }
    }

    static final class ThirdProvider implements Callable
    {
        @Override
        public c_2 call() {
            return FourthHolder.VALUE;
        }
    }

    abstract static class FifthHolder
   {
       static final c_2 VALUE = new eu0.c_2();
   }

    abstract static class FourthHolder
    {
        static final c_2 VALUE = new eu0.b_2();
    }

    abstract static class FirstHolder
    {
        static final c_2 VALUE = new eu0.a_2();
    }

    abstract static class SecondHolder
    {
        static final c_2 VALUE = new eu0.h_2();
    }


}
