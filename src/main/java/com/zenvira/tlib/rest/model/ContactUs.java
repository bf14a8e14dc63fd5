/*
 * Plain holder of public contact-channel strings, each null until set.
 */
package com.zenvira.tlib.rest.model;

public class ContactUs {
    public String email;
    public String phone;
    public String qq;
    public String wechat;
}
