/*
 * Keeps the given list itself rather than a copy, so changes made to that list later show through
 * getFieldSpecs.
 */
package com.newland.mtype.module.common.emv;

import java.util.List;

/**
 * The fields of a fixed record in order, each with its length, used to cut the record into the
 * fields of the same names.
 */
public class DataLayout {
    private final List<FieldLengthSpec> fieldSpecs;

    public DataLayout(List<FieldLengthSpec> fieldSpecs) {
        this.fieldSpecs = fieldSpecs;
    }

    public List<FieldLengthSpec> getFieldSpecs() {
        return fieldSpecs;
    }
}
