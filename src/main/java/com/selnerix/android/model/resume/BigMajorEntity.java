/*
 * Holds an int id and a major_name string, with no defaults.
 */
package com.selnerix.android.model.resume;

public class BigMajorEntity {
    public int id;
    public String major_name;
}
