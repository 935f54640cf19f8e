// Stand-in for the maker's common library: Base64 decoding.
package com.lanneno.fk.comlib.base.encrypt;

public class Base64 {

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
