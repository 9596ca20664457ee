/*
 * Scheduling rule factory that overrides only deletion, so a delete is scheduled under a rule
 * equal to the resource being deleted.
 */
package com.evrono.scm;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.team.ResourceRuleFactory;
import org.eclipse.core.runtime.jobs.ISchedulingRule;

public class SCMResourceRuleFactory extends ResourceRuleFactory {

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.core.resources.team.ResourceRuleFactory#deleteRule(org.eclipse.core.resources.IResource)
     */
    @Override
    public ISchedulingRule deleteRule(IResource deleteResource) {
        // Deletes of resources that do not contain one another therefore do not conflict.
        return deleteResource;
    }

}
