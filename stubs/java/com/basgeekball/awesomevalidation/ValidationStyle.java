/* Stand-in for AwesomeValidation, which no registry here serves: a small working form validator. */
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
