/*
 * Holds three fixed integer identifiers, named as icons, as compile-time constants.
 */
package com.valdano.veldevia.orders.cdsl;

public abstract class CdslResourceIds {

  public static final int firstIcon = 2131230976;

  public static final int secondIcon = 2131231176;

  public static final int thirdIcon = 2131231181;

}
