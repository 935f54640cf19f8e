/*
 * A selectable service area: a name, a base link and a default flag. It is Serializable so it can
 * be cached. Equality uses only the name and the link, so a cached entry and a fresh one match
 * even if their default flags differ.
 */
package com.lanneno.ecard.http.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务区域: 名称, 服务地址(末尾不带 /), 是否默认. 缓存在 ACache 的 "area_url" 下, 按名称和地址比较
 */
public class ChoiceAreaModel implements Serializable {
    private String name;
    private String link;
    /**
     * The JSON key is the Java keyword default, so it is mapped onto defaultX.
     */
    @SerializedName("default")
    private String defaultX;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getDefaultX() {
        return defaultX;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChoiceAreaModel)) {
            return false;
        }
        ChoiceAreaModel other = (ChoiceAreaModel) o;
        // defaultX is left out of equality. The same name and link with a different default flag
        // still count as equal.
        return equal(name, other.name) && equal(link, other.link);
    }

    /**
     * Compares two strings with null handled: two nulls are equal, and null versus a value is not.
     */
    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Hashes only the fields that equals uses, with a null field counted as 0. For example,
        // name null and link null give 0.
        return 31 * (name == null ? 0 : name.hashCode()) + (link == null ? 0 : link.hashCode());
    }
}
