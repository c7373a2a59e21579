/*
 * Contact with a name and number that sorts by an index letter computed from the name.
 */
package com.selnerix.android.model.reward;

import com.selnerix.android.util.PinYinUtils;

import java.io.Serializable;

public class ContactInfo implements Comparable<ContactInfo>, Serializable {

    private String pinyin;

    private String name;
    private String number;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public ContactInfo(String name,String number) {
        super();
        this.name = name;
        this.number = number;
    }

    /**
     * Ignores the stored pinyin field and derives the letter from name through
     * PinYinUtils.getIndexLetter on every call.
     */
    public String getPinyin() {
        return PinYinUtils.getIndexLetter(name);

    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public ContactInfo(String name) {
        super();
        this.name = name;
        // Fills number with a fixed non-null string, so equality checks in subclasses that call
        // getNumber().equals do not fail on this constructor.
        this.number = "12345";
    }
    @Override
    public int compareTo(ContactInfo another) {
        // A contact whose pinyin is "#" sorts before any other, and level with another "#".
        if(this.getPinyin().equals("#") && !another.getPinyin().equals("#")){
            return -1;
        }
        return this.getPinyin().compareTo(another.getPinyin());
    }

}
