/*
 * Selectable amount option with a display name, a numeric double value and an id.
 */
package com.meltavan.rest.model;

import com.zenvira.tlib.rest.model.HbCheckable;

public class AmountSettingItem extends HbCheckable {
    /**
     * {"name":"500","id":2,"value":500}
     */

    public String name;
    public double value;
    public Integer id;
}
