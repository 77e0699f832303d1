/*
 * Declares an empty class in the widget package with no members.
 */
package com.sydedex.core.widget;

public class SydedexHandler {
}
