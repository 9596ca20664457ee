/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A data set: tables of rows, rows nested in rows. As text it is XML: the root element is the
 * data set, each element below it a row named by its table; inside a row an element with elements
 * of its own is a nested row, any other a field with its text.
 */
public class ProDataGraph {

    private final String name;
    private final ProDataObject rootObject;
    private final ProDataGraphMetaData metaData = new ProDataGraphMetaData();
    private final Map<String, List<ProDataObject>> tables = new LinkedHashMap<String, List<ProDataObject>>();

    ProDataGraph(String name) {
        this.name = name;
        this.rootObject = new ProDataObject(this, null);
    }

    public ProDataObject getRootObject() {
        return rootObject;
    }

    public ProDataGraphMetaData getMetaData() {
        return metaData;
    }

    /**
     * @return a new row of the table, not yet in the graph
     */
    public ProDataObject createProDataObject(String table) {
        return new ProDataObject(this, table);
    }

    /**
     * Adds the row to its table, at the top level of the graph.
     */
    public void addProDataObject(ProDataObject row) {
        metaData.addTable(row.getTableName());
        List<ProDataObject> rows = tables.get(row.getTableName());
        if (rows == null) {
            rows = new ArrayList<ProDataObject>();
            tables.put(row.getTableName(), rows);
        }
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    List<ProDataObject> rows(String table) {
        List<ProDataObject> rows = tables.get(table);
        return rows == null ? new ArrayList<ProDataObject>() : new ArrayList<ProDataObject>(rows);
    }

    void remove(ProDataObject row) {
        for (List<ProDataObject> rows : tables.values()) {
            for (ProDataObject child : new ArrayList<ProDataObject>(rows)) {
                if (child.parent == row) {
                    remove(child);
                }
            }
        }
        List<ProDataObject> rows = tables.get(row.getTableName());
        if (rows != null) {
            rows.remove(row);
        }
    }

    /**
     * Reads a data graph from its XML text.
     */
    public static ProDataGraph fromXml(String xml) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            Element root = document.getDocumentElement();
            ProDataGraph graph = new ProDataGraph(root.getTagName());
            for (Element row : elements(root)) {
                graph.read(row, null);
            }
            return graph;
        } catch (Exception e) {
            throw new IllegalArgumentException("no data graph XML: " + e.getMessage(), e);
        }
    }

    private void read(Element element, ProDataObject parent) {
        ProDataObject row = createProDataObject(element.getTagName());
        row.parent = parent;
        addProDataObject(row);
        for (Element child : elements(element)) {
            if (elements(child).isEmpty()) {
                row.fields.put(child.getTagName(), child.getTextContent());
            } else {
                read(child, row);
            }
        }
    }

    private static List<Element> elements(Element parent) {
        List<Element> elements = new ArrayList<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                elements.add((Element) node);
            }
        }
        return elements;
    }

    /**
     * @return the graph as XML text, in the form fromXml reads
     */
    public String toXml() {
        StringBuilder xml = new StringBuilder("<").append(name).append('>');
        for (List<ProDataObject> rows : tables.values()) {
            for (ProDataObject row : rows) {
                if (row.parent == null) {
                    write(xml, row);
                }
            }
        }
        return xml.append("</").append(name).append('>').toString();
    }

    private void write(StringBuilder xml, ProDataObject row) {
        xml.append('<').append(row.getTableName()).append('>');
        for (Map.Entry<String, Object> field : row.fields.entrySet()) {
            if (field.getValue() != null) {
                xml.append('<').append(field.getKey()).append('>').append(escape(field.getValue().toString()))
                        .append("</").append(field.getKey()).append('>');
            }
        }
        for (List<ProDataObject> rows : tables.values()) {
            for (ProDataObject child : rows) {
                if (child.parent == row) {
                    write(xml, child);
                }
            }
        }
        xml.append("</").append(row.getTableName()).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
