/*
 * Groups a list of HelloEzeFormDto under a title. The only constructor takes the title, so there
 * is no no-argument constructor, and formList stays null until setFormList is called.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class HelloEzeFormMainDto implements Serializable
{
    private ArrayList<HelloEzeFormDto> formList;

    public HelloEzeFormMainDto(String title)
    {
      this.Title = title;
    }

    private String Title;

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String Title)
    {
        this.Title = Title;
    }

    public ArrayList<HelloEzeFormDto> getFormList()
    {
        return formList;
    }

    public void setFormList(ArrayList<HelloEzeFormDto> formList)
    {
        this.formList = formList;
    }
}
