/*
 * Pairs a group type id with its title. toString calls toString on the title, so it throws
 * NullPointerException if the title was never set.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class GroupTypeDto implements Serializable
{

    private int groupTypeId;
    private String groupTypeTitle;


    public int getGroupTypeId()
    {
        return groupTypeId;
    }

    public void setGroupTypeId(int groupTypeId)
    {
        this.groupTypeId = groupTypeId;
    }

    public String getGroupTypeTitle()
    {
        return groupTypeTitle;
    }

    public void setGroupTypeTitle(String groupTypeTitle)
    {
        this.groupTypeTitle = groupTypeTitle;
    }

    public String toString()
    {
        return groupTypeTitle.toString();

    }
}
