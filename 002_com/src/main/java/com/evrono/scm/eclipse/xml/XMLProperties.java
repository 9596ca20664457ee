package com.evrono.scm.eclipse.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Include elements are always written before Object elements, whatever order the lists were filled
 * in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLProperties", namespace = "http://www.tugwest.com/scm", propOrder = {"include", "object"})
public class XMLProperties extends XMLInspector {

    // Zero or more Include elements. Each is bound to XMLIncludeProperties.
    @XmlElement(name = "Include")
    protected List<XMLIncludeProperties> include;
    // Zero or more Object elements. Each is bound to XMLObjectProperties, which adds a name
    // attribute and Inspector settings.
    @XmlElement(name = "Object")
    protected List<XMLObjectProperties> object;

    /**
     * Gets the value of the include property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the include property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getInclude().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link XMLIncludeProperties }
     * 
     * 
     */
    public List<XMLIncludeProperties> getInclude() {
        // Created lazily, so the getter never returns null. The list returned is live.
        if (include == null) {
            include = new ArrayList<XMLIncludeProperties>();
        }
        return this.include;
    }

    /**
     * Gets the value of the object property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the object property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getObject().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link XMLObjectProperties }
     * 
     * 
     */
    public List<XMLObjectProperties> getObject() {
        // Created lazily, so the getter never returns null. The list returned is live.
        if (object == null) {
            object = new ArrayList<XMLObjectProperties>();
        }
        return this.object;
    }
}
