// Stand-in for the OpenEdge IDE's code model manager. The com.evrono.scm plug-in only looks up
// its optional members by reflection; this version has none of them.
package com.openedge.pdt.project.codeinfo;

/**
 * Manager of the ABL code model
 */
public interface ICodeModelManager {
}
