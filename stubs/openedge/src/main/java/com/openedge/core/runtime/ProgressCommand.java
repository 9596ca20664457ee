// Stand-in for the OpenEdge IDE's command to run an ABL program in a project's runtime: the
// members the com.evrono.scm plug-in calls. The real runtime is part of the OpenEdge IDE.
package com.openedge.core.runtime;

/**
 * An ABL program run with its parameters; the runtime that runs it sets its result
 */
public class ProgressCommand {

    private final String program;
    private final String parameters;
    private final String mode;
    private boolean resultUsesLongChar;
    private int completionStatus;
    private String result;
    private boolean done;

    /**
     * @param program the program file
     * @param parameters the parameters passed to it
     * @param mode how the program is run
     */
    public ProgressCommand(String program, String parameters, String mode) {
        this.program = program;
        this.parameters = parameters;
        this.mode = mode;
    }

    public String getProgram() {
        return program;
    }

    public String getParameters() {
        return parameters;
    }

    public void setResultUsesLongChar(boolean resultUsesLongChar) {
        this.resultUsesLongChar = resultUsesLongChar;
    }

    /**
     * Called by the runtime when the program has ended
     * @param completionStatus 1 when the program ran
     * @param result the program's result text
     */
    public synchronized void setResult(int completionStatus, String result) {
        this.completionStatus = completionStatus;
        this.result = result;
        this.done = true;
        notifyAll();
    }

    /**
     * Waits until the runtime has set the result
     * @throws InterruptedException when interrupted while waiting
     */
    public synchronized void waitforResult() throws InterruptedException {
        while (!done) {
            wait();
        }
    }

    public int getCompletionStatus() {
        return completionStatus;
    }

    public String getResult() {
        return result;
    }
}
