package com.evrono.scm.eclipse.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A cell editor class, built with its parent and this SWT style. Style is written after the
 * XMLClass elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLPropertyEditor", namespace = "http://www.tugwest.com/scm", propOrder = {"style"})
public class XMLPropertyEditor extends XMLClass {

    // The SWT style bits; 0 (SWT.NONE) when absent.
    @XmlElement(name = "Style", namespace = "http://www.tugwest.com/scm")
    protected int style;

    /**
     * Gets the value of the style property.
     * 
     * @return the SWT style
     */
    public int getStyle() {
        return style;
    }

    /**
     * Sets the value of the style property.
     * 
     * @param value the SWT style
     */
    public void setStyle(int value) {
        this.style = value;
    }
}
