/*
 * Three counters, each boxed, so a missing count stays null.
 */
package com.meltavan.rest.model;

public class AssistantSummary {
    //new_count、need_follow_count、need_contact_count
    public Integer new_count;
    public Integer need_follow_count;
    public Integer need_contact_count;
}
