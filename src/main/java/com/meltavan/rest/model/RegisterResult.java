/*
 * Registration response with a token, a user id, a newUser flag and profile fields.
 */
package com.meltavan.rest.model;

public class RegisterResult {
    public String access_token;
    public String userId;
    public Boolean newUser;
    public Integer sex;
    public String count;
    public String birthday;
}
