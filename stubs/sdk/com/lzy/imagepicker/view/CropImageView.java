// Stand-in for the lzy ImagePicker's CropImageView: only the shapes of its crop frame, which the
// picker's settings take. Nothing here shows the crop view.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
