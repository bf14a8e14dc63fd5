// Stand-in for the Baidu face SDK's RegResult: the service's answer to a face registration.
package com.baidu.aip.fl.model;

public class RegResult {

    private final String jsonRes;

    public RegResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
