// Stand-in for the OpenEdge IDE's propath handler of a project. The real IDE keeps the propath in
// the project's .propath file; this one writes there the entries' names and paths, a line each.
package com.openedge.pdt.project;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A project's propath, saved to its .propath file
 */
class PropathFile implements IPropathHandler {

    private final IProject project;
    private PropathEntry[] entries = new PropathEntry[0];

    PropathFile(IProject project) {
        this.project = project;
    }

    @Override
    public synchronized PropathEntry[] getPropathEntries() {
        return entries.clone();
    }

    @Override
    public synchronized void setPropathEntries(PropathEntry[] entries) {
        this.entries = entries.clone();
    }

    @Override
    public synchronized void savePropathFile(IProgressMonitor monitor) throws IOException {
        List<String> lines = new ArrayList<String>();
        for (PropathEntry entry : entries) {
            lines.add(entry.getName() + "=" + entry.getPath());
        }
        Files.write(new File(project.getLocation().toFile(), ".propath").toPath(), lines, StandardCharsets.UTF_8);
    }
}
