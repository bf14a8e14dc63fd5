/*
 * Groups five permission slots (view, add, delete, update, execute), each an Item with an allow
 * flag, a rule string and deny fields. Plain getters and setters expose the slots. Item.getRule
 * turns the stored rule text into a JSONObject when asked.
 */
package com.meltavan.rest.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PermItem {

    /**
     * Each slot starts as its own empty Item, so a getter never returns null unless a setter
     * stored null. A fresh Item has allow false and rule null.
     */
    private Item view=new Item();
    private Item add=new Item();
    private Item delete=new Item();
    private Item update=new Item();
    private Item execute=new Item();

    public Item getView() {
        return view;
    }

    public void setView(Item view) {
        this.view = view;
    }

    public Item getAdd() {
        return add;
    }

    public void setAdd(Item add) {
        this.add = add;
    }

    public Item getDelete() {
        return delete;
    }

    public void setDelete(Item delete) {
        this.delete = delete;
    }

    public Item getUpdate() {
        return update;
    }

    public void setUpdate(Item update) {
        this.update = update;
    }

    public Item getExecute() {
        return execute;
    }

    public void setExecute(Item execute) {
        this.execute = execute;
    }

    /**
     * This is an inner, non-static class, so creating an Item needs an enclosing PermItem, as the
     * field initializers above do.
     */
    public class Item {
        public boolean allow;
        public String rule;

        public int denyMode;
        public int denyValue;
        public String denyInfo;

        /**
         * Parses rule again on every call. A null or empty rule returns null, and so does text
         * that is not a JSON object, after its stack trace is printed.
         */
        public JSONObject getRule(){
            if(!TextUtils.isEmpty(rule)){
                try {
                    return new JSONObject(rule);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

}
