/* Placeholder for the OpenEdge IDE program runtime/_idecompile.p of plug-in com.openedge.pdt.project.
   The stand-in runtime (stubs/openedge) does not run ABL: it answers a run of this program from
   the server stand-in's data folder (_idecompile.p.txt). */
