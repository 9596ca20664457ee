/*
 * Checks that the XML table definitions under the xml folder only name properties their objects
 * declare. Every Table.xml and every XML file under views/search is read as an XMLTable. The
 * object file named by the table is then loaded, and each column is matched against its
 * properties. The test fails with the list of all unmatched columns.
 */
package com.evrono.scm.views;

import static org.junit.Assert.assertTrue;

import com.evrono.scm.eclipse.xml.XMLObject;
import com.evrono.scm.eclipse.xml.XMLTable;
import com.evrono.scm.eclipse.xml.XMLTableColumn;
import com.evrono.scm.eclipse.xml.XMLUpdatableProperty;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXB;

import org.junit.Test;

/**
 * The table definitions the views and dialogs load: each column names a property of the table's
 * object, which its descriptor factory looks up by name.
 */
public class TableResourcesTest {

    @Test
    public void everyColumnNamesAPropertyOfItsObject() throws Exception {
        // The path is relative, so the test must run with the project folder as its working
        // directory.
        Path root = Paths.get("xml");
        List<String> missing = new ArrayList<String>();
        List<Path> tables;
        try (Stream<Path> paths = Files.walk(root)) {
            // The first filter keeps any Table.xml plus every path under views/search; the second
            // keeps only .xml files, which also drops the directories the walk returns.
            tables = paths.filter(p -> p.getFileName().toString().equals("Table.xml") || p.startsWith(root.resolve("views/search")))
                    .filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path path : tables) {
            XMLTable table = JAXB.unmarshal(path.toFile(), XMLTable.class);
            File objectFile = root.resolve("objects/" + table.getObject() + ".xml").toFile();
            assertTrue(path + ": no object " + table.getObject(), objectFile.isFile());
            XMLObject object = JAXB.unmarshal(objectFile, XMLObject.class);
            for (XMLTableColumn column : table.getColumn()) {
                // A column that carries its own property is found; otherwise a declared property
                // with the same name and a non-null type is needed.
                boolean isFound = column.getProperty() != null;
                for (XMLUpdatableProperty property : object.getProperty()) {
                    isFound |= property.getName().equals(column.getPropertyName()) && property.getType() != null;
                }
                if (!isFound) {
                    missing.add(path + ": " + column.getPropertyName());
                }
            }
        }
        // Guards against a wrong working directory or an empty walk letting the check pass with
        // nothing tested.
        assertTrue(tables.size() > 10);
        assertTrue(missing.toString(), missing.isEmpty());
    }
}
