// Stand-in for TakePhoto's TakePhotoOptions: gallery and rotation choices. The stand-in always
// uses the framework's gallery and leaves the picture as it is.
package com.jph.takephoto.model;

public class TakePhotoOptions {

    public static class Builder {

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
