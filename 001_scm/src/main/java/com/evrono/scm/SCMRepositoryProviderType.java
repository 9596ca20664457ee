/*
 * Team provider type that adds nothing to the inherited base behaviour.
 */
package com.evrono.scm;

import org.eclipse.team.core.RepositoryProviderType;

public class SCMRepositoryProviderType extends RepositoryProviderType {
}
