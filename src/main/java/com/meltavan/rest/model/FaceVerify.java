/*
 * Request body with a name, an ID number and image content.
 */
package com.meltavan.rest.model;

public class FaceVerify {
    public String name;
    public String idNumber;
    public String imageContent;

}
