/*
 * ViewModelProvider factory that builds a FaceCaptureViewModel from the Context given to its
 * constructor; create ignores modelClass and returns that view model for any requested class.
 */
package com.privevik.mobile.facialrecognition.viewmodel.factory;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.privevik.mobile.facialrecognition.viewmodel.FaceCaptureViewModel;

public class FaceCaptureVMFactory implements ViewModelProvider.Factory {

    Context context;

    public FaceCaptureVMFactory(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public FaceCaptureViewModel create(@NonNull Class modelClass) {
        return new FaceCaptureViewModel(this.context);
    }
}
