/*
 * Holds only the id returned inside ResumeCopyResponseModel.
 */
package com.selnerix.android.model.resume;

public class ResumeCopyEntity {

    public int id;
}
