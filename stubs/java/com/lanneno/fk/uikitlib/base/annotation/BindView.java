// Stand-in for the maker's UI framework: a field bound to a view of the layout, sizes in design px.
package com.lanneno.fk.uikitlib.base.annotation;

import com.lanneno.fk.uikitlib.enums.ViewScaleType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int id();

    int w() default 0;

    int h() default 0;

    ViewScaleType scalType() default ViewScaleType.AS_TWO_EDGES_SCALE;

    int wordSize() default 0;
}
