package com.evrono.scm.eclipse.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The elements are written in the order Object, Width, Height, HeaderVisible, LinesVisible, then
 * the Column elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLTable", namespace = "http://www.tugwest.com/scm", propOrder = {"object", "width", "height",
        "headerVisible", "linesVisible", "toolTipPropertyName", "column"})
public class XMLTable {

    // required only marks the schema. A missing Object element unmarshals as null.
    @XmlElement(name = "Object", namespace = "http://www.tugwest.com/scm", required = true)
    protected String object;
    // The 500 default is used only for an empty Width element. An absent one leaves width null,
    // and unboxing it throws.
    @XmlElement(name = "Width", namespace = "http://www.tugwest.com/scm", defaultValue = "500")
    protected Integer width;
    // The 200 default is used only for an empty Height element. An absent one leaves height null.
    @XmlElement(name = "Height", namespace = "http://www.tugwest.com/scm", defaultValue = "200")
    protected Integer height;
    // The true default is used only for an empty element. An absent one gives null from
    // isHeaderVisible.
    @XmlElement(name = "HeaderVisible", namespace = "http://www.tugwest.com/scm", defaultValue = "true")
    protected Boolean headerVisible;
    // The true default is used only for an empty element. An absent one gives null from
    // isLinesVisible.
    @XmlElement(name = "LinesVisible", namespace = "http://www.tugwest.com/scm", defaultValue = "true")
    protected Boolean linesVisible;
    // The property whose value is shown as a row tooltip. When absent, the object's is used.
    @XmlElement(name = "ToolTipPropertyName", namespace = "http://www.tugwest.com/scm")
    protected String toolTipPropertyName;
    // Zero or more Column elements. Their list order is their document order.
    @XmlElement(name = "Column", namespace = "http://www.tugwest.com/scm")
    protected List<XMLTableColumn> column;

    /**
     * Gets the value of the object property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getObject() {
        return object;
    }

    /**
     * Sets the value of the object property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setObject(String value) {
        this.object = value;
    }

    /**
     * Gets the value of the width property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getWidth() {
        // May return null when Width was absent. Callers need their own fallback before unboxing.
        return width;
    }

    /**
     * Sets the value of the width property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setWidth(Integer value) {
        this.width = value;
    }

    /**
     * Gets the value of the height property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getHeight() {
        return height;
    }

    /**
     * Sets the value of the height property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setHeight(Integer value) {
        this.height = value;
    }

    /**
     * Gets the value of the headerVisible property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isHeaderVisible() {
        return headerVisible;
    }

    /**
     * Sets the value of the headerVisible property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setHeaderVisible(Boolean value) {
        this.headerVisible = value;
    }

    /**
     * Gets the value of the linesVisible property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isLinesVisible() {
        return linesVisible;
    }

    /**
     * Sets the value of the linesVisible property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setLinesVisible(Boolean value) {
        this.linesVisible = value;
    }

    /**
     * Gets the value of the column property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the column property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getColumn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link XMLTableColumn }
     * 
     * 
     */
    public List<XMLTableColumn> getColumn() {
        // Created lazily, so the getter never returns null. The list returned is live.
        if (column == null) {
            column = new ArrayList<XMLTableColumn>();
        }
        return this.column;
    }

    /**
     * Gets the value of the toolTipPropertyName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getToolTipPropertyName() {
        return toolTipPropertyName;
    }

    /**
     * Sets the value of the toolTipPropertyName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setToolTipPropertyName(String value) {
        this.toolTipPropertyName = value;
    }
}
