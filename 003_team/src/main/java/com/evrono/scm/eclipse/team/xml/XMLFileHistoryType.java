package com.evrono.scm.eclipse.team.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The kind of history asked for; the values are the names of IRTBRevision.Type.
 */
@XmlType(name = "XMLFileHistoryType", namespace = "http://www.vendor.example/scm")
@XmlEnum
public enum XMLFileHistoryType {

    @XmlEnumValue("All")
    ALL("All"),
    @XmlEnumValue("Branch")
    BRANCH("Branch"),
    @XmlEnumValue("Latest")
    LATEST("Latest"),
    @XmlEnumValue("IndirectContributors")
    INDIRECT_CONTRIBUTORS("IndirectContributors"),
    @XmlEnumValue("IndirectTargets")
    INDIRECT_TARGETS("IndirectTargets");

    private final String value;

    XMLFileHistoryType(String v) {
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
    public static XMLFileHistoryType fromValue(String v) {
        for (XMLFileHistoryType c : XMLFileHistoryType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
