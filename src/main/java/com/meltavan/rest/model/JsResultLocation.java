/*
 * Location result whose constructor creates Data, so data is never null right after construction.
 * Coordinates are doubles, distance and duration are text, and mi and second are boxed.
 */
package com.meltavan.rest.model;

public class JsResultLocation extends JsResultBase {
    /**
     * code : 200
     * msg : OK
     * resId : 1234
     * data : {"longitude":1.1,"latitude":1.1,"duration":"2分钟","distance":"800米"}
     */
    public Data data;

    public class Data {
        public double longitude;
        public double latitude;
        public String duration;
        public String distance;
        public Float mi;
        public Integer second;
    }

    public JsResultLocation() {
        data = new Data();
    }
}
