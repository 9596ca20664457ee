/*
 * Area model for update mode: it preloads one SchemaArea per given name plus a default "Schema
 * Area", and getSchemaArea sends unknown names to that default. For example, with names {"A"},
 * looking up "B" returns "Schema Area".
 */
package com.evrono.scm.actions.schema.areas;

public class SchemaUpdateAreasContentProvider extends SchemaAreasContentProvider {
    public SchemaUpdateAreasContentProvider(String[] areas) {
        // Add the given schema areas
        for (String area : areas) {
            map.put(area, new SchemaArea(area));
        }
        // Add the default schema area if not already added
        SchemaArea schemaArea = map.get("Schema Area");
        if (schemaArea == null) {
            map.put("Schema Area", new SchemaArea("Schema Area"));
        }
    }

    protected SchemaArea getSchemaArea(String areaName) {
        SchemaArea schemaArea = map.get(areaName);

        if (schemaArea == null) {
            schemaArea = map.get("Schema Area");
        }
        return schemaArea;
    }
}
