/*
 * Pairs an option type id with its title and uses the title as its string form.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class OptionViewDto implements Serializable {
    private int optionTypeId = 0;
    private String optionTypeTitle;

    public int getOptionTypeId() {
        return optionTypeId;
    }

    public void setOptionTypeId(int optionTypeId) {
        this.optionTypeId = optionTypeId;
    }

    public String getOptionTypeTitle() {
        return optionTypeTitle;
    }

    public void setOptionTypeTitle(String optionTypeTitle) {
        this.optionTypeTitle = optionTypeTitle;
    }

    /**
     * The title must be set before this is called, because it is dereferenced; the id plays no
     * part.
     */
    @Override
    public String toString() {
        return optionTypeTitle.toString();
    }


}
