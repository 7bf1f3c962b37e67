package obsavex.viewmodel;

import androidx.lifecycle.ViewModel;

/*
 * Base viewModel to be inherited by All the client using obsavex
 * */
public abstract class ShadowViewModel extends ViewModel {

}
