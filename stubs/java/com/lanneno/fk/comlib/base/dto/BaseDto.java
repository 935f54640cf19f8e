// Stand-in for the maker's common library: the base of the transfer beans.
package com.lanneno.fk.comlib.base.dto;

import java.io.Serializable;

public class BaseDto implements Serializable {
}
