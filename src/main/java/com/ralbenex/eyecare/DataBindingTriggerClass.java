/*
 * Empty public class in the eyecare package; it declares no members or behavior.
 */
package com.ralbenex.eyecare;

public class DataBindingTriggerClass {
}
