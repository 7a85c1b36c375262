/*
 * Gson model of one control in a form design, giving its order, field names, length and width
 * limits, flags, texts and a data string, each read from the JSON key named in its
 * @SerializedName. Every field is a wrapper type, so a key missing from the JSON leaves that field
 * null. Code that unboxes an Integer or Boolean getter into a primitive must check for null first,
 * or it throws NullPointerException.
 */
package com.welvoria.helloeze.form.newdesigns.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesignControlModel {

    /**
     * prefix and suffix are Doubles, so a JSON number with a fraction is kept as is. A missing key
     * leaves null.
     */
    @SerializedName("prefix")
    @Expose
    private Double prefix;
    @SerializedName("suffix")
    @Expose
    private Double suffix;
    /**
     * Integer sequence read straight from JSON. Nothing here sorts controls by it or checks that
     * values are unique.
     */
    @SerializedName("sequence")
    @Expose
    private Integer sequence;
    @SerializedName("fieldName")
    @Expose
    private String fieldName;
    /**
     * mandatory, isReadOnly, defaultValue and allowToCreate are Boolean wrappers: true, false or
     * null when the key is absent.
     */
    @SerializedName("mandatory")
    @Expose
    private Boolean mandatory;
    @SerializedName("maxLength")
    @Expose
    private Integer maxLength;
    /**
     * minLength and maxLength are stored as given. Nothing here checks that minLength is not above
     * maxLength.
     */
    @SerializedName("minLength")
    @Expose
    private Integer minLength;
    @SerializedName("textWidth")
    @Expose
    private Integer textWidth;
    @SerializedName("dataToLoadName")
    @Expose
    private String dataToLoadName;
    @SerializedName("isReadOnly")
    @Expose
    private Boolean isReadOnly;
    @SerializedName("labelWidth")
    @Expose
    private Integer labelWidth;
    @SerializedName("NGModelName")
    @Expose
    private String nGModelName;
    @SerializedName("displayName")
    @Expose
    private String displayName;
    @SerializedName("defaultValue")
    @Expose
    private Boolean defaultValue;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    @SerializedName("allowToCreate")
    @Expose
    private Boolean allowToCreate;
    /**
     * controlTypeId and controlTypeName arrive as two separate JSON values; nothing here keeps
     * them consistent.
     */
    @SerializedName("controlTypeId")
    @Expose
    private Integer controlTypeId;
    @SerializedName("controlTypeName")
    @Expose
    private String controlTypeName;
    @SerializedName("placeholderText")
    @Expose
    private String placeholderText;
    /**
     * Kept as a raw string; this class does no parsing of it.
     */
    @SerializedName("data")
    @Expose
    private String data;

    public Double getPrefix() {
        return prefix;
    }

    public void setPrefix(Double prefix) {
        this.prefix = prefix;
    }

    public Double getSuffix() {
        return suffix;
    }

    public void setSuffix(Double suffix) {
        this.suffix = suffix;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getTextWidth() {
        return textWidth;
    }

    public void setTextWidth(Integer textWidth) {
        this.textWidth = textWidth;
    }

    public String getDataToLoadName() {
        return dataToLoadName;
    }

    public void setDataToLoadName(String dataToLoadName) {
        this.dataToLoadName = dataToLoadName;
    }

    /**
     * The getter keeps the "is" prefix from the field name isReadOnly, giving getIsReadOnly.
     */
    public Boolean getIsReadOnly() {
        return isReadOnly;
    }

    public void setIsReadOnly(Boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public Integer getLabelWidth() {
        return labelWidth;
    }

    public void setLabelWidth(Integer labelWidth) {
        this.labelWidth = labelWidth;
    }

    public String getNGModelName() {
        return nGModelName;
    }

    public void setNGModelName(String nGModelName) {
        this.nGModelName = nGModelName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Boolean getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Boolean getAllowToCreate() {
        return allowToCreate;
    }

    public void setAllowToCreate(Boolean allowToCreate) {
        this.allowToCreate = allowToCreate;
    }

    public Integer getControlTypeId() {
        return controlTypeId;
    }

    public void setControlTypeId(Integer controlTypeId) {
        this.controlTypeId = controlTypeId;
    }

    public String getControlTypeName() {
        return controlTypeName;
    }

    public void setControlTypeName(String controlTypeName) {
        this.controlTypeName = controlTypeName;
    }

    public String getPlaceholderText() {
        return placeholderText;
    }

    public void setPlaceholderText(String placeholderText) {
        this.placeholderText = placeholderText;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
