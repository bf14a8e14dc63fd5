// Stand-in for the lzy ImagePicker's settings singleton, with its members under the short names
// the app calls them by (noted on each). It keeps the settings; nothing here opens the picker.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    private static final ImagePicker instance = new ImagePicker();

    private ImageLoader imageLoader;
    private boolean showCamera;
    private boolean crop;
    private boolean saveRectangle;
    private int selectLimit;
    private CropImageView.Style style;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    /** getInstance */
    public static ImagePicker a() {
        return instance;
    }

    /** setImageLoader */
    public void a(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** setShowCamera */
    public void b(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** setCrop */
    public void a(boolean crop) {
        this.crop = crop;
    }

    /** setSaveRectangle */
    public void c(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    /** setSelectLimit */
    public void a(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** setStyle */
    public void a(CropImageView.Style style) {
        this.style = style;
    }

    /** setFocusWidth */
    public void d(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    /** setFocusHeight */
    public void e(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    /** setOutPutX */
    public void b(int outPutX) {
        this.outPutX = outPutX;
    }

    /** setOutPutY */
    public void c(int outPutY) {
        this.outPutY = outPutY;
    }
}
