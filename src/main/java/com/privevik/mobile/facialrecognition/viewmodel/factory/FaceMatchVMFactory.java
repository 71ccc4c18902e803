/*
 * ViewModelProvider factory that passes the stored userTemplate string to each new
 * FaceMatchViewModel; create ignores modelClass and always returns that type.
 */
package com.privevik.mobile.facialrecognition.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.privevik.mobile.facialrecognition.viewmodel.FaceMatchViewModel;

public class FaceMatchVMFactory implements ViewModelProvider.Factory {
    private String userTemplate;

    public FaceMatchVMFactory(String userTemplate){
        this.userTemplate = userTemplate;
    }

    @NonNull
    @Override
    public FaceMatchViewModel create(@NonNull Class modelClass) {
        return new FaceMatchViewModel(userTemplate);
    }
}
