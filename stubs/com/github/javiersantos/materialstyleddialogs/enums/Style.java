// Stand-in for MaterialStyledDialogs' Style (not served by any registry); see README.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_TITLE
}
