/*
 * Abstract base whose one contract is the boolean isAvailable check each subclass answers.
 */
package com.valdano.veldevia.boltwrapper.bolt;

public abstract class BoltWrapperBase {
    public abstract boolean isAvailable();
}
