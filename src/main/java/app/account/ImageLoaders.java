package app.account;

import androidx.compose.runtime.ProvidableCompositionLocal;

import viewmodel.LocalViewModelBundleKt;

public abstract class ImageLoaders {
    /**
     * The activity's view models as the screens read them: the same composition local as
     * viewmodel.LocalViewModelBundle, which the startup gate provides.
     */
    public final static ProvidableCompositionLocal<ViewModelBundle> LOADER = LocalViewModelBundleKt.getLocalViewModelBundle();
}
