package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A sub-query of a query category, offered in the sub-query spinner of HrQueryActivity.
 */
public class QuerySubCategoryDto implements Serializable {
    private int subCategoryId = 0;
    private String title;

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
