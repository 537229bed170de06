package com.pribebex.officialapp.data.model;

/**
 * One sign-up form field: its label (modelName) and the value the user typed.
 */
public class GameInfoDto {

    private String modelName;
    private String value;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
