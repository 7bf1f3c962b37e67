/*
 * Empty final class with no members, so it holds no code or state.
 */
package com.valdano.knkernel;

public final class KernelPlaceholder {}
