/*
 * Lists the lab objects of a task: the view's input is adapted to a task, and each lab is added as
 * a result wrapped together with that original input as its context.
 */
package com.evrono.scm.views.lab;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.table.TableContentProvider;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.util.SCMContextReference;

public class LabContentProvider extends TableContentProvider
{
    @Override
    protected void doQuery(Object input) throws Exception
    {
        ITask task = (ITask) PluginUtils.adapt(input, ITask.class);
        for (ILab lab : task.getLabObjects())
        {
            addResult(SCMContextReference.wrap(ILab.class, lab, input));
        }
    }
}
