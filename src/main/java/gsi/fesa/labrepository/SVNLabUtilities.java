/*
 * Builds the SVN URLs for a project's trunk, tags and branches under a repository root, and
 * creates the tags and branches directories in the repository. Every builder parses the repository
 * string as an already URI-encoded URL. It then appends the project name, a slash and the matching
 * constant. For a root R and project demo, the tags builder gives R/demo/ followed by SVN_TAGS.
 */
package gsi.fesa.labrepository;

import cern.fesa.repository.SVNConstants;
import cern.fesa.repository.SVNUtilities;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

public class SVNLabUtilities {

	public static Logger LOGGER = Logger.getLogger(SVNLabUtilities.class);
	
	/**
	 * Tags is created before branches, each as its own commit. If tags fails, branches is never
	 * tried. If branches fails, the tags directory already committed stays in the repository.
	 */
	public static void createProjectStructureInRepository(IProject project, String repository)
	throws SVNException {
		SVNURL importToURL = getSVNURL(project, repository);
		SVNCommitInfo commitInfo;
		
		try {
			// tags
			commitInfo = SVNUtilities.makeDirectory(getSVNURLtags(project, repository), "Creating a new tags directory for project '" + project.getName() + "'");
			commitInfo.getNewRevision();

			// branches
			commitInfo = SVNUtilities.makeDirectory(getSVNURLbranches(project, repository), "Creating a new branches directory for project '" + project.getName() + "'");
			commitInfo.getNewRevision();
			
		} catch (SVNException e) {
			
			// The reported URL is the trunk URL, computed beforehand only for this message, even
			// when the tags or branches step failed.
			LOGGER.error("Error while creating a new directory at '" + importToURL + "'", e);
			throw e;
		}
		
	}

	public static SVNURL getSVNURL(IProject project, String repository)
	throws SVNException {
		
		SVNURL repositoryURL = null;
		SVNURL importToURL = null;
		
		try {
			repositoryURL = SVNURL.parseURIEncoded(repository);

			// Passing false tells SVNKit the appended segment is not yet encoded, so characters
			// such as spaces in the project name get encoded here.
			importToURL = repositoryURL.appendPath(project.getName() + "/" + SVNConstants.SVN_TRUNK, false);
		} catch (SVNException e) {
			throw e;
		}
		
		return importToURL;
	}
	
	public static SVNURL getSVNURL(String project, String repository)
	throws SVNException {
		
		SVNURL repositoryURL = null;
		SVNURL importToURL = null;
		
		try {
			repositoryURL = SVNURL.parseURIEncoded(repository);

			importToURL = repositoryURL.appendPath(project + "/" + SVNConstants.SVN_TRUNK, false);
		} catch (SVNException e) {
			throw e;
		}
		
		return importToURL;
	}


	/**
	 * Same parsing and appending as the trunk builders, with SVN_TAGS in place of SVN_TRUNK, and
	 * with SVN_BRANCHES in the method below.
	 */
	public static SVNURL getSVNURLtags(IProject project, String repository)
	throws SVNException {
		
		SVNURL repositoryURL = null;
		SVNURL tagsURL = null;
		
		try {
			repositoryURL = SVNURL.parseURIEncoded(repository);

			tagsURL = repositoryURL.appendPath(project.getName() + "/" + SVNConstants.SVN_TAGS, false);
		} catch (SVNException e) {
			throw e;
		}
		
		return tagsURL;
	}

	public static SVNURL getSVNURLbranches(IProject project, String repository)
	throws SVNException {
		
		SVNURL repositoryURL = null;
		SVNURL branchesURL = null;
		
		try {
			repositoryURL = SVNURL.parseURIEncoded(repository);

			branchesURL = repositoryURL.appendPath(project.getName() + "/" + SVNConstants.SVN_BRANCHES, false);
		} catch (SVNException e) {
			throw e;
		}
		
		return branchesURL;
	}

}
