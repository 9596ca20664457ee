package com.evrono.scm.eclipse.team.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The content of a file: its id on the server, length and charset.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLContent", namespace = "http://www.vendor.example/scm", propOrder = {"id", "length", "charset"})
public class XMLContent {

    @XmlElement(name = "Id", namespace = "http://www.vendor.example/scm")
    protected String id;

    @XmlElement(name = "Length", namespace = "http://www.vendor.example/scm")
    protected long length;

    @XmlElement(name = "Charset", namespace = "http://www.vendor.example/scm")
    protected String charset;

    /**
     * Gets the value of the id property.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the length property.
     */
    public long getLength() {
        return length;
    }

    /**
     * Sets the value of the length property.
     */
    public void setLength(long value) {
        this.length = value;
    }

    /**
     * Gets the value of the charset property.
     */
    public String getCharset() {
        return charset;
    }

    /**
     * Sets the value of the charset property.
     */
    public void setCharset(String value) {
        this.charset = value;
    }
}
