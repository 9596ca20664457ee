package com.evrono.scm.views.search;

/**
 * Defines constants related to search.
 * 
 */
public interface SearchConstants {
    /**
     * Attribute and element names read from searchPage extension elements.
     */
    String ATTRIBUTE_CLASS = "class";
    String ATTRIBUTE_PAGE_CLASS = "pageClass";
    String ATTRIBUTE_OBJECT = "object";
    String ATTRIBUTE_PROPERTY = "property";
    String ATTRIBUTE_STYLE = "style";
    String ATTRIBUTE_IS_DEFAULT_FOCUS = "isDefaultFocus";
    String ATTRIBUTE_IS_AUTO_SELECT = "isAutoSelect";
    String ELEMENT_SEARCH_FIELD = "SearchField";

    /**
     * Defines the style for the SWT control that handles user input for a
     * search field.
     */
    enum Style {
        /**
         * Constant names must match the style attribute exactly, because Style.valueOf is used and
         * throws on anything else.
         */
        BOOLEAN, COMBO, COMBO_READ_ONLY, DATE, INTEGER, TEXT
    }
}
