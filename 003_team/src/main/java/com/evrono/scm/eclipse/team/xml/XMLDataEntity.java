package com.evrono.scm.eclipse.team.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * An entity with the data the server keeps for each version.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLDataEntity", namespace = "http://www.vendor.example/scm", propOrder = {"lineageId", "dataId", "changeNumber", "dateTime", "author", "name", "comment"})
public class XMLDataEntity extends XMLEntity {

    @XmlElement(name = "LineageId", namespace = "http://www.vendor.example/scm")
    protected String lineageId;

    @XmlElement(name = "DataId", namespace = "http://www.vendor.example/scm")
    protected String dataId;

    @XmlElement(name = "ChangeNumber", namespace = "http://www.vendor.example/scm")
    protected Integer changeNumber;

    @XmlSchemaType(name = "dateTime")
    @XmlElement(name = "DateTime", namespace = "http://www.vendor.example/scm")
    protected XMLGregorianCalendar dateTime;

    @XmlElement(name = "Author", namespace = "http://www.vendor.example/scm")
    protected String author;

    @XmlElement(name = "Name", namespace = "http://www.vendor.example/scm")
    protected String name;

    @XmlElement(name = "Comment", namespace = "http://www.vendor.example/scm")
    protected String comment;

    /**
     * Gets the value of the lineageId property.
     */
    public String getLineageId() {
        return lineageId;
    }

    /**
     * Sets the value of the lineageId property.
     */
    public void setLineageId(String value) {
        this.lineageId = value;
    }

    /**
     * Gets the value of the dataId property.
     */
    public String getDataId() {
        return dataId;
    }

    /**
     * Sets the value of the dataId property.
     */
    public void setDataId(String value) {
        this.dataId = value;
    }

    /**
     * Gets the value of the changeNumber property.
     */
    public Integer getChangeNumber() {
        return changeNumber;
    }

    /**
     * Sets the value of the changeNumber property.
     */
    public void setChangeNumber(Integer value) {
        this.changeNumber = value;
    }

    /**
     * Gets the value of the dateTime property.
     */
    public XMLGregorianCalendar getDateTime() {
        return dateTime;
    }

    /**
     * Sets the value of the dateTime property.
     */
    public void setDateTime(XMLGregorianCalendar value) {
        this.dateTime = value;
    }

    /**
     * Gets the value of the author property.
     */
    public String getAuthor() {
        return author;
    }

    /**
     * Sets the value of the author property.
     */
    public void setAuthor(String value) {
        this.author = value;
    }

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the comment property.
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     */
    public void setComment(String value) {
        this.comment = value;
    }
}
