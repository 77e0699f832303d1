/*
 * Runtime-retained method annotation holding an int array, letting one method be tagged with
 * several values read by reflection.
 */
package com.sydedex.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HYOnClick {
    int[] value();
}
