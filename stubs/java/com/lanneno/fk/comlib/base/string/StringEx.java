// Stand-in for the maker's common library: string checks.
package com.lanneno.fk.comlib.base.string;

public class StringEx {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
