/*
 * Exposes the single ImageView of a study photo cell as a final field, which the constructor sets
 * once from the view that its subclass finds in the layout.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One picture of a study item.
 */
public abstract class ItemStudyPhotoBinding extends ViewDataBinding {

    public ItemStudyPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView photoImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoImage = photoImage;
    }

    @NonNull
    public final android.widget.ImageView photoImage;

}
