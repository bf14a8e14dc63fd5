/*
 * Machine with a name, a number and a gun list, which starts as an empty ArrayList, so it is
 * non-null once constructed.
 */
package com.meltavan.rest.model;

import com.zenvira.tlib.rest.model.HbCheckable;

import java.util.ArrayList;
import java.util.List;

//油机
public class Machine extends HbCheckable {
    /**
     * oilGunList : [{"id":1,"number":"1号"}]
     * machName : 加油机1
     * machNumber : 1
     */

    public String machName;
    public String machNumber;
    public List<OilGun> oilGunList = new ArrayList<>();
}
