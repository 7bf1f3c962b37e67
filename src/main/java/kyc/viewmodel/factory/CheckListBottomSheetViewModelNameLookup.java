package kyc.viewmodel.factory;

import it0.g_2;

public abstract class CheckListBottomSheetViewModelNameLookup implements it0.d_2 {

    public static String resolveCheckListBottomSheetViewModelName() {
        // The result of g_2.d is cast, so anything but a String throws ClassCastException here.
        return (String) g_2.d(CheckListBottomSheetViewModelClassName.getCheckListBottomSheetViewModelClassName());
    }
}
