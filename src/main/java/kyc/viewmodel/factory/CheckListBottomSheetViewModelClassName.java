/*
 * Holds one fixed fully qualified view model class name and returns it unchanged.
 */
package kyc.viewmodel.factory;

public abstract class CheckListBottomSheetViewModelClassName {
    private static final String CLASSNAME = "com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.CheckListBottomSheetViewModel";

    public static String getCheckListBottomSheetViewModelClassName() {
        return CLASSNAME;
    }
}
