/*
 * Returns IpoVerifyVpaViewModel's fully qualified name as a fixed literal that no refactor
 * updates.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel;

public abstract class IpoVerifyVpaViewModelClassName {
    public static String getClassName() {
        return "com.valdano.veldevia.ipo.transaction.viewmodel.IpoVerifyVpaViewModel";
    }
}
