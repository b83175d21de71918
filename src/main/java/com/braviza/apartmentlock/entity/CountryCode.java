/*
 * Holds a country's name, code and initial, sorts instances by name one character at a time, and
 * treats two instances as equal only when all three fields are equal. An instance also serves as a
 * Comparator, and compare reads only its two arguments, so an object made with the no-argument
 * constructor works as the comparator for a sort.
 */
package com.braviza.apartmentlock.entity;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;

public class CountryCode implements Comparator<CountryCode> {
    private String name;
    private String code;
    private String initial;

    public CountryCode() {
    }

    public CountryCode(String initial) {
        this.initial = initial;
    }

    public CountryCode(String name, String code, String initial) {
        this.name = name;
        this.code = code;
        this.initial = initial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The value is uppercased on every read, so a stored "cn" comes back as "CN". initial must be
     * set first, because the no-argument constructor leaves it null and toUpperCase would then
     * throw.
     */
    public String getInitial() {
        return initial.toUpperCase();
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    @Override
    public int compare(CountryCode code, CountryCode code1) {
        // Both names must be non-null. Splitting on the empty string gives one-character strings,
        // so "abc" becomes "a", "b", "c".
        String[] xArray = code.getName().split("");
        String[] yArray = code1.getName().split("");
        for (int i = 0; i < Math.min(xArray.length, yArray.length); i++) {
            if (!xArray[i].equals(yArray[i])) {
                // The first differing character decides the order through a Chinese-locale
                // Collator, so Chinese characters follow that locale's collation rather than raw
                // char values.
                return Collator.getInstance(Locale.CHINA).compare(xArray[i], yArray[i]);
            } else {
                // This is reached only when every shared position matches, and then the shorter
                // name sorts first. For "ab" against "abc" the result is 2 - 3 = -1.
                if (i == Math.min(xArray.length, yArray.length) - 1) {
                    if (xArray.length != yArray.length) {
                        return xArray.length - yArray.length;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return "CountryCode{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", initial='" + initial + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CountryCode that = (CountryCode) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(code, that.code) &&
                Objects.equals(initial, that.initial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, code, initial);
    }
}
