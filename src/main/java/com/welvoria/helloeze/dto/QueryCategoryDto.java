/*
 * Represents a query category with an id, a title and its subcategories, and treats two categories
 * as equal when their moduleId matches.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryCategoryDto implements Serializable {
    private int moduleId = 0;
    private String moduleTitle;
    private ArrayList<QuerySubCategoryDto> subCategoryList;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public ArrayList<QuerySubCategoryDto> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(ArrayList<QuerySubCategoryDto> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    /**
     * Returns the title, which is null if it was never set.
     */
    @Override
    public String toString() {
        return moduleTitle;
    }

    /**
     * Only moduleId is compared, so two instances with id 4 and different titles are equal;
     * hashCode returns that same id, which keeps equal objects in the same hash bucket.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof QueryCategoryDto) {
            QueryCategoryDto pp = (QueryCategoryDto) obj;
            return (pp.moduleId == this.moduleId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return moduleId;
    }
}
