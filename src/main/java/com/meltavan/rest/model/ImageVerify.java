/*
 * Image verification data: img content paired with a codeId.
 */
package com.meltavan.rest.model;

public class ImageVerify {
    public String img;//        imgContent
    public String codeId;//
}
