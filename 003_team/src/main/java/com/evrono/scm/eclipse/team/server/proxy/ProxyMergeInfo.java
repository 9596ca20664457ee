/*
 * Wraps an XMLMergeInfo binding to expose the merge type and its merges, building a new ProxyMerge
 * for each merge binding on every call. Every node accessor throws UnsupportedOperationException.
 * Java serialization writes the binding as JAXB XML to the object stream and reads it back through
 * ProxyUtils.unmarshal, so the binding's XML form is the only state that persists.
 */
package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.IRTBMergeInfo;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.xml.XMLMerge;
import com.evrono.scm.eclipse.team.xml.XMLMergeInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import javax.xml.bind.JAXB;

public class ProxyMergeInfo implements IRTBMergeInfo {

    private static final long serialVersionUID = 4451181980365283870L;
    private XMLMergeInfo xmlMergeInfo;

    /**
     * Required no-arg constructor.
     */
    ProxyMergeInfo() {
    }

    /**
     * @param xmlMergeInfo the XMLMergeInfo data binding class
     */
    ProxyMergeInfo(XMLMergeInfo xmlMergeInfo) {
        // The no-arg constructor leaves the binding null until readObject fills it; any getter
        // called before then throws NullPointerException.
        this.xmlMergeInfo = xmlMergeInfo;
    }

    public int getType() {
        return xmlMergeInfo.getType();
    }

    public IRTBMerge[] getMerges() {
        // Merges keep the binding's list order, and an empty list yields an empty array.
        List<XMLMerge> xmlMerges = xmlMergeInfo.getMerge();
        IRTBMerge[] merges = new IRTBMerge[xmlMerges.size()];
        for (int i = 0; i < merges.length; i++) {
            merges[i] = new ProxyMerge(xmlMerges.get(i));
        }
        return merges;
    }

    public IRTBNode getSourceRootNode() {
        // All five node accessors throw, so callers cannot get nodes from this class.
        throw new UnsupportedOperationException();
    }

    public IRTBNode getTargetRootNode() {
        throw new UnsupportedOperationException();
    }

    public IRTBNode getSourceNode() {
        throw new UnsupportedOperationException();
    }

    public IRTBNode getCommonNode() {
        throw new UnsupportedOperationException();
    }

    public IRTBNode getTargetNode() {
        throw new UnsupportedOperationException();
    }

    /**
     * Called during object serialization
     * 
     * @param oos the ObjectOutputStream object
     * @throws IOException
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        // readObject must consume exactly this XML, because it is the object's whole serialized
        // form.
        JAXB.marshal(xmlMergeInfo, oos);
    }

    /**
     * Called during object de-serialization
     * 
     * @param ois the ObjectInputStream object
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        xmlMergeInfo = ProxyUtils.unmarshal(ois, XMLMergeInfo.class);
    }
}
