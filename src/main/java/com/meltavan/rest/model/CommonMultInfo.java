/*
 * Text plus Resource lists for images, videos and sounds, and a Location;
 * CustomerBussinessLogContent extends it.
 */
package com.meltavan.rest.model;

import java.util.ArrayList;

public class CommonMultInfo {
    public String text;
    public ArrayList<Resource> images;
    public ArrayList<Resource> videos;
    public ArrayList<Resource> sounds;
    public Location location;
}
