/*
 * Supplies CDSLViewModel's fully qualified class name as a fixed string.
 */
package com.valdano.veldevia.orders.cdsl;

public abstract class CDSLViewModelClassName {

  public static String getClassName() {
    return "com.valdano.veldevia.orders.cdsl.CDSLViewModel";
  }

}
