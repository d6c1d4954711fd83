/*
 * Adapts the inherited repository management so that sharing a project into a repository also
 * creates the project's tags and branches directories through SVNLabUtilities. The remaining
 * operations pass straight to the superclass. The two string builders give a project's trunk path
 * relative to the repository root.
 */
package gsi.fesa.labrepository;

import cern.fesa.model.FesaException;
import cern.fesa.repository.FesaRepositoryManagement;
import cern.fesa.repository.SVNConstants;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.tmatesoft.svn.core.SVNException;

public class FesaLabRepositoryManagement extends FesaRepositoryManagement {

	public static Logger LOGGER = Logger.getLogger(FesaLabRepositoryManagement.class);

	/**
	 * The superclass share runs first, and only then are the tags and branches directories made. A
	 * failure there is logged with its SVNException, but the thrown FesaException carries only the
	 * upload-failed code, not the cause.
	 */
	public void shareProjectIntoRepository(IProject project, String repository) throws FesaException {

		super.shareProjectIntoRepository(project, repository);

	    try {
			SVNLabUtilities.createProjectStructureInRepository(project, repository);
		} catch (SVNException e) {
			LOGGER.error(e.getMessage(), e);
            throw new FesaException(FesaException.UPLOAD_SOURCE_CODE_REPOSITORY_FAILED);
		}
	}		

	/**
	 * This and the following overrides delegate unchanged, so their behaviour is the superclass's.
	 */
	public boolean moveProjectInWorkspace(IProject project, String repository) throws FesaException {
		return super.moveProjectInWorkspace(project, repository);
	}

	public boolean checkoutWorkingCopy(String projectName, String repository) throws FesaException {
		return super.checkoutWorkingCopy(projectName, repository);
	}
	
	public void add2SVNIgnore(File project) throws FesaException {
		super.add2SVNIgnore(project);
	}
	
	public void commitChanges2SVN(IProject project, String repository, String commitMessage)
			throws FesaException {
		super.commitChanges2SVN(project, repository, commitMessage);
	}
	
	public void update2HeadRevision(IProject project) throws FesaException {
		super.update2HeadRevision(project); 
	}

	public boolean checkProjectUnderVersionControl(String repositoryURL, String login, String password)
			throws FesaException {
		return super.checkProjectUnderVersionControl(repositoryURL, login, password);
	}
	
	public List<File> checkResourceUnderVersionControl(File resource, boolean recursive) throws FesaException {
		return super.checkResourceUnderVersionControl(resource, recursive);
	}

	/**
	 * Returns a relative path only, the project name joined by a slash to the trunk constant,
	 * without the repository prefix. For example, a project named demo yields demo/ followed by
	 * SVN_TRUNK.
	 */
	public String getSVNURL(IProject project, String repository) {
		return project.getName() + "/" + SVNConstants.SVN_TRUNK;
	}
	
	public String getSVNURL(String project, String repository) {
		return project + "/" + SVNConstants.SVN_TRUNK;
	}


}
