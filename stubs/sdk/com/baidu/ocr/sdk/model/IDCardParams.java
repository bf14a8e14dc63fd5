// Stand-in for the Baidu OCR SDK's IDCardParams: what to read (the picture; the card side and
// the direction check matter only to a recognition engine, which there is not).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {

    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setIdCardSide(String idCardSide) {
    }

    public void setDetectDirection(boolean detectDirection) {
    }
}
