// Stand-in for the OpenEdge IDE's ABL runtime (AVM) of a project. The real runtime runs ABL
// programs; this one answers a program run from the server stand-in's data folder.
package com.openedge.core.runtime;

import com.evrono.scm.appserver.AppServer;
import com.evrono.scm.appserver.Answer;

import java.io.File;
import java.util.Collections;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Runs a command as a call of the program's file name ({@code _idecompile.p}) with the command's
 * parameters as input 1: the journal gets the call, the result is output 2 of the answer file (none
 * is an empty result), an {@code error=} line ends the run with completion status 0.
 */
public class AVMClient implements IAVMClient {

    private boolean connected = true;

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void restart(IProgressMonitor monitor) {
        connected = true;
    }

    @Override
    public void runProgressCommand(ProgressCommand command) {
        try {
            Answer answer = AppServer.call(new File(command.getProgram()).getName(),
                    Collections.singletonMap(1, command.getParameters()));
            if (answer.getError() != null) {
                command.setResult(0, answer.getError());
            } else {
                String result = answer.getValue(2);
                command.setResult(1, result == null ? "" : result);
            }
        } catch (Exception e) {
            command.setResult(0, e.toString());
        }
    }
}
