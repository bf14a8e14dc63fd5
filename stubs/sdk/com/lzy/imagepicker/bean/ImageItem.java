// Stand-in for the lzy ImagePicker's ImageItem: a picked image file.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /**
     * The library's ImageItem also carries name, size, width, height, MIME type and time added.
     */
    public String path;
}
