package kyc.viewmodel.factory;

import dagger.internal.Preconditions;

public abstract class CheckListBottomSheetViewModelNameLookup implements dagger.internal.Factory {

    public static String resolveCheckListBottomSheetViewModelName() {
        // The result of checkNotNullFromProvides is cast, so anything but a String throws ClassCastException here.
        return Preconditions.checkNotNullFromProvides(CheckListBottomSheetViewModelClassName.getCheckListBottomSheetViewModelClassName());
    }
}
