package com.evrono.scm.eclipse.team.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The type of a change; the values are the names of IRTBChange.Type.
 */
@XmlType(name = "XMLChangeType", namespace = "http://www.vendor.example/scm")
@XmlEnum
public enum XMLChangeType {

    @XmlEnumValue("Add")
    ADD("Add"),
    @XmlEnumValue("Delete")
    DELETE("Delete"),
    @XmlEnumValue("Update")
    UPDATE("Update"),
    @XmlEnumValue("Move")
    MOVE("Move");

    private final String value;

    XMLChangeType(String v) {
        value = v;
    }

    /**
     * @return the value written in the XML
     */
    public String value() {
        return value;
    }

    /**
     * @param v the value written in the XML
     * @return the constant of that value
     * @throws IllegalArgumentException if no constant has the value
     */
    public static XMLChangeType fromValue(String v) {
        for (XMLChangeType c : XMLChangeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
