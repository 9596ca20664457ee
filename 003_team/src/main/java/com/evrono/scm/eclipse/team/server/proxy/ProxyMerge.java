package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.xml.XMLMerge;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.xml.bind.JAXB;

public class ProxyMerge extends ProxyObject implements IRTBMerge {

    private static final long serialVersionUID = 6095845800356161044L;
    private XMLMerge xmlMerge;

    /**
     * @param xmlMerge the XMLMerge data binding class
     */
    ProxyMerge(XMLMerge xmlMerge) {
        // No null check is made; a null binding fails later in the getters.
        this.xmlMerge = xmlMerge;
    }

    public String getBranchId() {
        return xmlMerge.getBranchId();
    }

    public String getChangeActionId() {
        return xmlMerge.getChangeActionId();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        // Equality uses only the branch id and the change action id, consistent with hashCode;
        // null ids are appended as "null", so two merges with both ids null are equal.
        if (object instanceof ProxyMerge && hashString().equals(((ProxyMerge) object).hashString())) {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return hashString().hashCode();
    }

    /**
     * @return a string uniquely identifying this Merge
     */
    private String hashString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getBranchId());
        sb.append(":");
        sb.append(getChangeActionId());
        return sb.toString();
    }

    /**
     * Called during object serialization
     * 
     * @param oos the ObjectOutputStream object
     * @throws IOException
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        // Replaces default serialization with the JAXB XML of the binding; readObject must read
        // the same form back.
        JAXB.marshal(xmlMerge, oos);
    }

    /**
     * Called during object de-serialization
     * 
     * @param ois the ObjectInputStream object
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        // Restores the binding from the XML that writeObject wrote.
        xmlMerge = ProxyUtils.unmarshal(ois, XMLMerge.class);
    }
}
