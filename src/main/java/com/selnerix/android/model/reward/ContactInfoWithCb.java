/*
 * Adds a checked flag to ContactInfo, with equality and hashing based only on name and number.
 */
package com.selnerix.android.model.reward;

import java.util.Objects;

public class ContactInfoWithCb extends ContactInfo {
    private boolean isChecked;

    public ContactInfoWithCb(String name) {
        super(name);
    }
    public ContactInfoWithCb(String name, String number) {
        super(name, number);
    }

    public ContactInfoWithCb(String name, String number, boolean isChecked) {
        super(name, number);
        this.isChecked = isChecked;
    }


    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
    public boolean getChecked() {
        return isChecked;
    }

    /**
     * isChecked takes no part, so two entries that differ only in checked state count as equal in
     * sets and list lookups.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null){
            return false;
        }
        if (!(obj instanceof ContactInfoWithCb)){
            return false;
        }
        ContactInfoWithCb cn = (ContactInfoWithCb) obj;
        // This instance's name and number must be non-null, or the equals calls throw
        // NullPointerException; Objects.hash in hashCode accepts nulls.
        if(!this.getName().equals(cn.getName()) ){
            return false;
        }
        if(!this.getNumber().equals(cn.getNumber()) ){
            return false;
        }
        return true;

    }

    @Override
    public int hashCode() {
        return Objects.hash(getName(), getNumber());
    }

}
